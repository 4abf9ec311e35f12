/*
 * Robolectric tests that follow a picture from the home screen's gallery or camera button through
 * the permission request, UCrop, editing, the save screen and the creations grid. Native graphics
 * mode makes Bitmap encode and decode real pixels, so the tests can write JPEGs with picture and
 * check the sizes and colours of the results. MainActivityTest.startMain runs before each test and
 * keeps its network tasks queued.
 */
package com.gardaria.textonphotos;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.photoeditor.app.utils.Utils;

import com.gardaria.textonphotos.Activities.CreationActivity;
import com.gardaria.textonphotos.Activities.EditActivity;
import com.gardaria.textonphotos.Activities.MainActivity;
import com.gardaria.textonphotos.Activities.SaveActivity;
import com.gardaria.textonphotos.Activities.ViewPhotoActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest {

    /** Writes a JPEG of one colour. */
    static File picture(File file, int width, int height, int color) throws IOException {
        // A solid fill is enough, because the tests check only sizes, file identity and broad
        // brightness.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Creates missing folders, such as the app's pictures folder, before writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    static File cache(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    MainActivity main;

    @Before
    public void setUp() {
        main = MainActivityTest.startMain();
    }

    @Test
    public void galleryAsksForThePermissionThenCropsThePickedPicture() throws IOException {
        main.findViewById(R.id.ivgallery).performClick();
        ShadowActivity shadow = shadowOf(main);
        // With no permission yet, the click must use request code 102 both for the recorded
        // permission request and for the started activity for result.
        assertEquals(102, shadow.getLastRequestedPermission().requestCode);
        assertEquals(102, shadow.getNextStartedActivityForResult().requestCode);

        shadowOf(main.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Grants the permission in the shadow and delivers the result by hand, which resumes the
        // gallery pick chosen before the request.
        main.onRequestPermissionsResult(102, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The gallery picker must use its own request code, 2924, not the permission's 102.
        assertEquals(2924, picker.requestCode);

        File picked = picture(new File(main.getFilesDir(), "picked.jpg"), 20, 10, Color.RED);
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        File input = new File(((Uri) crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath());
        // The crop input is a copy: a different file with the same length as the picked one.
        assertNotEquals(picked, input);
        assertEquals(picked.length(), input.length());
    }

    @Test
    public void theRationaleIsShownBeforeAskingAgain() {
        // Forcing the rationale flag makes requestPermission show the dialog first.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        main.findViewById(R.id.ivcamera).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.permission_write_storage_rationale),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Nothing is requested until OK is pressed.
        assertNull(shadowOf(main).getLastRequestedPermission());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button click goes through the main looper, which must be idled before the request is
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(102, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    @Test
    public void cameraPictureIsCropped() throws IOException {
        shadowOf(main.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.ivcamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(9068, camera.requestCode);
        // The camera must be told where to write the photo.
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // The expected photo path is read from default shared preferences, where it is kept
        // between launch and result. The test writes a picture there in place of the camera.
        File photo = new File(PreferenceManager.getDefaultSharedPreferences(main)
                .getString("pl.aprilapps.easyphotopicker.last_photo", null));
        picture(photo, 20, 10, Color.BLUE);
        // The camera's reply carries no data, so only the stored path identifies the photo.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(photo), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    @Test
    public void cropResultIsEditedAndACropErrorIsOnlyLogged() throws IOException {
        // startCrop is given the file list directly, which skips the pickers.
        main.startCrop(Arrays.asList(picture(cache("big.jpg"), 2000, 1000, Color.GREEN)));
        Intent crop = shadowOf(main).getNextStartedActivity();
        Activity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // The crop screen's real result is passed back to the home screen as its activity result.
        shadowOf(main).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI), edit.getData());
        Bitmap cropped = BitmapFactory.decodeFile(edit.getData().getPath());
        // From a 2000 x 1000 input the crop must give 1440 x 720, the same 2:1 shape.
        assertEquals(1440, cropped.getWidth());
        assertEquals(720, cropped.getHeight());

        File notAPicture = cache("notes.jpg");
        // An empty file named .jpg cannot be decoded, so UCrop ends with RESULT_ERROR.
        new FileOutputStream(notAPicture).close();
        main.startCrop(Arrays.asList(notAPicture));
        crop = shadowOf(main).getNextStartedActivity();
        cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        assertEquals(UCrop.RESULT_ERROR, shadowOf(cropScreen).getResultCode());
        shadowOf(main).receiveResult(crop, UCrop.RESULT_ERROR, shadowOf(cropScreen).getResultIntent());
        // On a crop error nothing opens, and the logged message must name the file that failed.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("Photos to Collage").get(0).msg.contains("notes.jpg"));
    }

    @Test
    public void editingDrawsTheTextAndSavesANewPicture() throws IOException {
        // The picture is black, 400 x 200, so any bright pixel must come from the white text.
        File cropped = picture(cache("CropImage.jpg"), 400, 200, Color.BLACK);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class,
                new Intent().setData(Uri.fromFile(cropped))).setup().get();
        ((EditText) edit.findViewById(R.id.text)).setText("HELLO");
        edit.findViewById(R.id.save).performClick();

        Intent save = shadowOf(edit).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        File saved = new File(save.getData().getPath());
        assertEquals(EditActivity.folder(edit), saved.getParentFile());
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        // The text is 40 px tall with its baseline at y = 100, so row 95 crosses the glyphs; more
        // than 20 bright pixels there means the text was drawn.
        int bright = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            bright += Color.red(bitmap.getPixel(x, 95)) > 200 ? 1 : 0;
        }
        assertTrue(bright > 20);
    }

    /**
     * A minimal share target with only the package and activity names filled in.
     */
    static ResolveInfo target(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        return info;
    }

    @Test
    public void saveScreenOrdersTheShareTargetsAndItsThumbnailOpensThePhoto() throws IOException {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");
        // Registered in an order different from the one expected, so the assertions prove that
        // SaveActivity sorts them.
        for (String name : new String[]{"com.example.other", "com.whatsapp", "com.facebook.katana"}) {
            shadowOf(main.getPackageManager()).addResolveInfoForIntent(send, target(name));
        }
        File saved = picture(new File(EditActivity.folder(main), "saved.jpg"), 30, 30, Color.WHITE);
        // With no interstitial, the thumbnail click opens the photo at once.
        Utils.admobInterstitial = null;
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, new Intent().setData(Uri.fromFile(saved))).setup().get();
        // The last target registered must come first and the second stay second, so the list does
        // not follow registration order.
        assertEquals("com.facebook.katana", save.resInfo.get(0).activityInfo.packageName);
        assertEquals("com.whatsapp", save.resInfo.get(1).activityInfo.packageName);
        assertEquals("com.example.other", save.resInfo.get(2).activityInfo.packageName);
        assertEquals(Utils.screenWidth(save) / 3, save.findViewById(R.id.ivsharephoto).getLayoutParams().width);

        save.findViewById(R.id.ivsharephoto).performClick();
        // Even with no ad, the click must leave a new AdMob interstitial loading.
        assertNotNull(Utils.admobInterstitial);
        Intent view = shadowOf(save).getNextStartedActivity();
        assertEquals(ViewPhotoActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(saved.getPath(), view.getDataString());
        ViewPhotoActivity photo = Robolectric.buildActivity(ViewPhotoActivity.class, view).setup().get();
        // The path-only URI must still produce an image in ViewPhotoActivity.
        assertNotNull(((ImageView) photo.findViewById(R.id.photo)).getDrawable());
    }

    @Test
    public void myCreationsListsNewestFirstAndATapOpensThePhoto() throws IOException {
        File older = picture(new File(EditActivity.folder(main), "older.jpg"), 10, 10, Color.RED);
        File newer = picture(new File(EditActivity.folder(main), "newer.jpg"), 10, 10, Color.BLUE);
        // Explicit timestamps make the order independent of how fast the files were written.
        older.setLastModified(1_000_000);
        newer.setLastModified(2_000_000);

        main.findViewById(R.id.ivmycreation).performClick();
        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList(newer, older), creations.photos);
        GridView grid = creations.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        // A null view is enough, since only the position reaches the click listener used here.
        grid.performItemClick(null, 0, 0);
        // Position 0 is the newest file because the list is sorted by time, descending.
        assertEquals(newer.getPath(), shadowOf(creations).getNextStartedActivity().getDataString());
    }
}
