// Stand-in for the image picker library (not served): opens the gallery, documents or camera with
// the request codes MainActivity checks, turns returned Uris into files and hands them, or an
// error, to the callback.
package h.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import i.a.a.a_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

public final class c_2 {
    static final String TYPE = "pl.aprilapps.type";
    static final String LAST_PHOTO = "pl.aprilapps.easyphotopicker.last_photo";

    static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    static Intent gallery() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
    }

    /** True when some app answers the gallery's ACTION_PICK. */
    public static boolean a(Context context) {
        return !context.getPackageManager().queryIntentActivities(gallery(), 0).isEmpty();
    }

    /** Opens the gallery. */
    public static void b(Activity activity, int type) {
        a((Context) activity, type);
        activity.startActivityForResult(gallery(), 4972);
    }

    /** Keeps the caller's type, given back with each result. */
    public static void a(Context context, int type) {
        prefs(context).edit().putInt(TYPE, type).apply();
    }

    public static int c(Context context) {
        return prefs(context).getInt(TYPE, 0);
    }

    /** Opens the camera on a new file, kept under LAST_PHOTO. */
    public static void a(Activity activity, int type) {
        a((Context) activity, type);
        try {
            File photo = File.createTempFile("camera", ".jpg", activity.getCacheDir());
            prefs(activity).edit().putString(LAST_PHOTO, photo.getAbsolutePath()).apply();
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo);
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION), 9068);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** True when the result carries no picture Uri, as a camera's result does. */
    public static boolean a(Intent data) {
        return data == null || (data.getData() == null && data.getClipData() == null);
    }

    /** Copies what the Uri points at into a new file. */
    public static File a(Context context, Uri uri) throws IOException {
        File file = File.createTempFile("picked", ".jpg", context.getCacheDir());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            copy(in, file);
        }
        return file;
    }

    /** A documents result. */
    public static void a(Intent data, Activity activity, a_2 callback) {
        try {
            callback.a(a(a(activity, data.getData())), i.a.a.c_2.DOCUMENTS, c(activity));
        } catch (Exception e) {
            callback.a(e, i.a.a.c_2.DOCUMENTS, c(activity));
        }
    }

    /** A camera result: the file kept under LAST_PHOTO. */
    public static void a(Activity activity, a_2 callback) {
        String path = prefs(activity).getString(LAST_PHOTO, null);
        if (path != null && new File(path).length() > 0) {
            callback.a(a(new File(path)), i.a.a.c_2.CAMERA_IMAGE, c(activity));
        } else {
            callback.a(new IllegalStateException("Unable to get the picture returned from camera"),
                    i.a.a.c_2.CAMERA_IMAGE, c(activity));
        }
    }

    public static List<File> a(File file) {
        return Collections.singletonList(file);
    }

    /** Takes back the access that the camera was given to the Uri. */
    public static void b(Context context, Uri uri) {
        context.revokeUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** Copies the files into the public pictures folder named under pl.aprilapps.folder_name. */
    public static void a(Context context, List<File> files) throws IOException {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                prefs(context).getString("pl.aprilapps.folder_name", context.getPackageName()));
        folder.mkdirs();
        for (File file : files) {
            try (InputStream in = new FileInputStream(file)) {
                copy(in, new File(folder, file.getName()));
            }
        }
    }

    static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
