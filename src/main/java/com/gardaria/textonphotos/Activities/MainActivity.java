/*
 * Runs the start screen: it starts ad loading and a background store-version check, and wires
 * buttons that pick a photo from the gallery or camera, open saved creations, share an app link or
 * show an info dialog. Picking needs write-storage permission; without it a request with code 102
 * is made, and onRequestPermissionsResult resumes the same pick by reading PickSource.source,
 * which each pick button sets first. Picker results come back to onActivityResult, which hands the
 * picked files to startCrop. startCrop launches uCrop, and a successful crop result opens
 * EditActivity with the cropped image.
 */
package com.gardaria.textonphotos.Activities;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AlertDialog;

import com.photoeditor.app.base.BaseActivity;
import com.photoeditor.app.utils.PickSource;
import com.photoeditor.app.utils.Utils;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.gardaria.textonphotos.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import i.a.a.c_2;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in public fields: storeVersion is written on the background thread by
 * VersionCheckTask and read back through the task's result on the main thread.
 */
public class MainActivity extends BaseActivity {

    public ImageView infoicon;
    /**
     * storeVersion stays null until the store page yields a match; currentVersion is only set
     * inside onPostExecute, to a fixed string, just before the comparison.
     */
    public String storeVersion,currentVersion;
    /**
     * Milliseconds since the epoch of the last back press that showed the exit toast; it starts at
     * 0, so 0 + 2000 is never later than the clock and the first press always shows the toast.
     */
    public long lastBackPressTime;
    public AdView adView;
    public Button updateBtn;
    /**
     * Fetches the store page off the main thread and returns the version text, or null when the
     * fetch fails or the selector finds nothing; onPostExecute then runs on the main thread and
     * may show the update dialog.
     */
    public class VersionCheckTask extends AsyncTask<String, String, String> {
        @Override
        public String doInBackground(String... params) {
            try {
                // Read the version shown on the Play Store page
                Connection connection = Jsoup.connect("https://play.google.com/store/apps/details?id="
                        + getPackageName());
                // The fetch gives up after 3000 ms; a timeout surfaces as an IOException, which is
                // caught below and leaves storeVersion as it was.
                connection.timeout(3000);
                // The selector depends on a fixed position in the page's markup; if the page is
                // laid out differently, the selection comes back empty and no version is read.
                Elements select = connection.get().select("div.hAyfc:nth-child(4)>span:nth-child(2) > div:nth-child(1)> span:nth-child(1)");
                Element first = select.isEmpty() ? null : select.get(0);
                if (first != null) {
                    storeVersion = first.text();
                }
            } catch (IOException e) {

                e.printStackTrace();
            }
            return storeVersion;
        }

        @Override
        public void onPostExecute(String storeVersion) {

                // The comparison is numeric: "1.2" beats "1.1", and "1.10" equals "1.1". A store
                // version that doesn't parse as a float, such as "1.2.3", offers no update.
                currentVersion = "1.1";
                // A null version, from a failed fetch or no match, skips the comparison and no
                // dialog appears.
                if(storeVersion!=null) {
                    try {
                        if (Float.parseFloat(currentVersion) < Float.parseFloat(storeVersion)) {
                           showUpdateDialog();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker results go on when cancelled too, so that their cancel branch runs.
        if (resultCode == RESULT_OK || requestCode != UCrop.REQUEST_CROP) {

            // A successful crop result carries the cropped image's URI under EXTRA_OUTPUT_URI, the
            // cache file chosen in startCrop, and EditActivity receives it as its intent data.
            if (requestCode == UCrop.REQUEST_CROP) {
                Uri resultUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                if (resultUri != null) {
                    Intent intent = new Intent(this, EditActivity.class);
                    intent.setData(resultUri);
                    startActivity(intent);
                }
            } else {

                // Crops the picked files and prints errors. On a cancel of a camera image it
                // deletes the file stored under the last_photo key, so that capture doesn't stay
                // on disk.
                i.a.a.a_2 callback = new i.a.a.a_2() {
                    public void a(c_2 source, int type) {
                        if (source == c_2.CAMERA_IMAGE) {
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                            String filePath = preferences.getString("pl.aprilapps.easyphotopicker.last_photo", null);
                            File photoFile = filePath != null ? new File(filePath) : null;
                            if (photoFile != null && photoFile.exists()) {
                                photoFile.delete();
                            }
                        }
                    }

                    // Picker errors are only printed to the log; the user gets no message.
                    public void a(Exception error, c_2 source, int type) {
                        error.printStackTrace();
                    }

                    // startCrop reads only index 0, so when several files come back, only the
                    // first is cropped.
                    public void a(List<File> files, c_2 source, int type) {
                        startCrop(files);
                    }
                };

                // Picker results: documents, gallery, camera image and camera video
                if ((requestCode & 0x36c) > 0) {
                    // Clearing the 0x8000 bit lets a code with that bit set match the same four
                    // values; for example 2924 plus 0x8000 is 35692, which reduces back to 2924.
                    int request = requestCode & ~0x8000;
                    // A code that passes the mask test but matches none of these four values is
                    // dropped without any callback.
                    if (request == 4972 || request == 9068 || request == 17260 || request == 2924) {
                        // A result that is not RESULT_OK goes to the cancel branch at the bottom,
                        // with its source mapped from the request code.
                        if (resultCode == RESULT_OK) {
                            if (request != 2924 || h.a.c_2.a(data)) {
                                // For code 4972, a single URI comes from getData, or each item's
                                // URI from ClipData when several were returned; every URI goes
                                // through h.a.c_2.a to get a File before cropping.
                                if (request == 4972 && !h.a.c_2.a(data)) {
                                    try {
                                        List<File> files = new ArrayList<>();
                                        ClipData clipData = data.getClipData();
                                        if (clipData == null) {
                                            files.add(h.a.c_2.a(this, data.getData()));
                                        } else {
                                            for (int index = 0; index < clipData.getItemCount(); index++) {
                                                files.add(h.a.c_2.a(this, clipData.getItemAt(index).getUri()));
                                            }
                                        }
                                        // Files are copied only when the copy_picked_images
                                        // preference is true; onDestroy removes this key along
                                        // with three others, so it reads as false after that.
                                        if (PreferenceManager.getDefaultSharedPreferences(this)
                                                .getBoolean("pl.aprilapps.easyimage.copy_picked_images", false)) {
                                            h.a.c_2.a(this, files);
                                        }
                                        startCrop(files);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        callback.a(e, c_2.GALLERY, h.a.c_2.c(this));
                                    }
                                } else if (request != 9068) {
                                    if (request == 17260) {
                                        try {
                                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                                            File videoFile = null;
                                            // The video path and URI are read from the video_uri
                                            // and last_video preference keys; without a last_video
                                            // path an IllegalStateException goes to the error
                                            // method instead of a crop.
                                            String videoUri = preferences.getString("pl.aprilapps.easyphotopicker.video_uri", null);
                                            if (!TextUtils.isEmpty(videoUri)) {
                                                h.a.c_2.b(this, Uri.parse(videoUri));
                                            }
                                            String videoPath = PreferenceManager.getDefaultSharedPreferences(this)
                                                    .getString("pl.aprilapps.easyphotopicker.last_video", null);
                                            if (videoPath != null) {
                                                videoFile = new File(videoPath);
                                            }
                                            List<File> files = new ArrayList<>();
                                            files.add(videoFile);
                                            if (videoFile == null) {
                                                callback.a(new IllegalStateException("Unable to get the video returned from camera"),
                                                        c_2.CAMERA_VIDEO, h.a.c_2.c(this));
                                            } else {
                                                if (PreferenceManager.getDefaultSharedPreferences(this)
                                                        .getBoolean("pl.aprilapps.easyimage.copy_taken_photos", false)) {
                                                    h.a.c_2.a(this, h.a.c_2.a(videoFile));
                                                }
                                                startCrop(files);
                                            }
                                            // Both video keys are cleared after each attempt, so a
                                            // later result does not read this attempt's path; the
                                            // removal is skipped if an exception was thrown above
                                            // it.
                                            PreferenceManager.getDefaultSharedPreferences(this).edit()
                                                    .remove("pl.aprilapps.easyphotopicker.last_video")
                                                    .remove("pl.aprilapps.easyphotopicker.video_uri").apply();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            callback.a(e, c_2.CAMERA_VIDEO, h.a.c_2.c(this));
                                        }
                                    } else if (!h.a.c_2.a(data)) {
                                        h.a.c_2.a(data, this, callback);
                                    } else {
                                        h.a.c_2.a(this, callback);
                                    }
                                } else {
                                    h.a.c_2.a(this, callback);
                                }
                            } else {
                                h.a.c_2.a(data, this, callback);
                            }
                        } else {
                            // Maps the code back to a source for the cancel method: 2924 to
                            // DOCUMENTS, 4972 to GALLERY and any other code to CAMERA_IMAGE, which
                            // is the only source that deletes the last_photo file.
                            callback.a(request == 2924 ? c_2.DOCUMENTS : request == 4972 ? c_2.GALLERY : c_2.CAMERA_IMAGE,
                                    h.a.c_2.c(this));
                        }
                    }
                }
            }
        }

        // This check runs apart from the branch above, so a crop error is logged under the Photos
        // to Collage tag with the message that uCrop put in EXTRA_ERROR.
        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
            Log.i("Photos to Collage",cropError.getMessage());
        }

    }

    /**
     * Launches uCrop on the first file of the list, so the list must hold at least one file. Every
     * crop writes to the same CropImage.jpg in the cache directory, and the result returns to
     * onActivityResult under UCrop.REQUEST_CROP.
     */
    public void startCrop(List<File> files) {
        Uri input = Uri.fromFile(files.get(0));
        Uri output = Uri.fromFile(new File(getCacheDir(), "CropImage.jpg"));

        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putParcelable(UCrop.EXTRA_INPUT_URI, input);
        b.putParcelable(UCrop.EXTRA_OUTPUT_URI, output);
        b.putFloat(UCrop.EXTRA_ASPECT_RATIO_X,0);
        b.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        // uCrop keeps the result within 1440 by 1440 pixels.
        b.putInt(UCrop.EXTRA_MAX_SIZE_X, 1440);
        b.putInt(UCrop.EXTRA_MAX_SIZE_Y, 1440);

        Bundle extra = new Bundle();
        // The options bundle is merged into the same extras, so UCropActivity reads the JPEG
        // format from the intent along with the two URIs.
        extra.putString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME, Bitmap.CompressFormat.JPEG.name());
        b.putAll(extra);

        intent.setClass(MainActivity.this, UCropActivity.class);
        intent.putExtras(b);
        startActivityForResult(intent, UCrop.REQUEST_CROP);
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the recorded time closes the screen. Otherwise the toast
        // shows and the window restarts from now.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()){
            // For example, presses at 10000 and 11500 ms: 10000 + 2000 is later than 11500, so the
            // second press closes the screen.
            super.onBackPressed();
        }else {
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Audience Network and the interstitials are set up before any button can try to show an
        // ad.
        AudienceNetworkAds.initialize(getApplicationContext());

        Utils.loadInterstitials(getApplicationContext());
        // The version check runs in the background, so setup goes on at once; its result can only
        // open the update dialog.
        new VersionCheckTask().execute();
        OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        };

        // The listener does nothing, so loading the banner below does not wait for initialization
        // to finish.
        MobileAds.initialize(this, listener);

        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        infoicon = findViewById(R.id.info);
        infoicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info dialog has only a DONE button, which just dismisses it.
                AlertDialog alert=new AlertDialog.Builder(MainActivity.this).create();
                alert.setTitle("Information");
                alert.setMessage("\u2022\tAdd Text on Photos & you can make nature photos with lots of default background and add a multiple fonts.\t\u2022Edit your photo with more creative font and cool stickers.\"text on photo, photo editor, text quotes maker\".\n\n\t\u2022there are many options available but this text on photo app is best app for you so download it and edit your photo with your word.\n");

                alert.setButton(DialogInterface.BUTTON_NEGATIVE, "DONE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        });


        // Without permission the pick waits for onRequestPermissionsResult, which repeats this
        // same branch for source 1; request code 102 links the two.
        findViewById(R.id.ivgallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 1 = gallery
                    PickSource.source = 1;
                    if (ContextCompat.checkSelfPermission(MainActivity.this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale), 102);
                    } else {
                        if (h.a.c_2.a(MainActivity.this)) {
                            h.a.c_2.b(MainActivity.this,0);
                        } else {
                            h.a.c_2.a((Context) MainActivity.this,0);
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            startActivityForResult(intent, 2924);
                        }
                    }
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }
        });

        findViewById(R.id.ivcamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 2 = camera
                    PickSource.source = 2;
                    // Same permission gate as the gallery button; PickSource.source set to 2 makes
                    // onRequestPermissionsResult resume the camera branch.
                    if (ContextCompat.checkSelfPermission(MainActivity.this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale), 102);
                    } else {
                            h.a.c_2.a(MainActivity.this, 0);
                    }
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }
        });

        findViewById(R.id.ivmycreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent().setClass(MainActivity.this, CreationActivity.class));
                    // The interstitial is asked for after CreationActivity has been started.
                    Utils.showFacebookInterstitial(getApplicationContext());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Shares a text link to this app's store page through a chooser; any failure is dropped
        // without a message.
        findViewById(R.id.ivshareapp).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    String app_url = "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                    share.putExtra(Intent.EXTRA_TEXT, app_url);
                    startActivity(Intent.createChooser(share, "Select one"));

                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // Removes four picker preference keys when the screen goes away, so options such as
        // copy_picked_images read their false defaults until set again.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit()
                .remove("pl.aprilapps.folder_name")
                .remove("pl.aprilapps.easyimage.allow_multiple")
                .remove("pl.aprilapps.easyimage.copy_taken_photos")
                .remove("pl.aprilapps.easyimage.copy_picked_images")
                .apply();
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, int[] grantResults) {
        // Only code 102, from the gallery and camera buttons, is handled here. A denied or empty
        // result does nothing, and a grant resumes the pick chosen by PickSource.source.
        if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (PickSource.source == 1) {
                    if (h.a.c_2.a(this)) {
                        h.a.c_2.b(this,0);
                    } else {
                        h.a.c_2.a((Context) this,0);
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, 2924);
                    }

                } else if (PickSource.source == 2) {
                        h.a.c_2.a(this,0);
                    }
                }
        }else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Opens MoreAppsActivity; the View parameter lets it serve as a click handler.
     */
    public void more_apps(View v) {
        startActivity(new Intent(MainActivity.this, MoreAppsActivity.class));
    }


    /**
     * Shown from onPostExecute when the store version is higher. The update button opens the store
     * listing through a market: link and then closes the dialog, and back also cancels it.
     */
    public final void showUpdateDialog() {
        final Dialog dialog  = new Dialog(this);
        dialog.setContentView(R.layout.auto_update);
        dialog.setCancelable(true);
        updateBtn=dialog.findViewById(R.id.update);
        updateBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                dialog.dismiss();
            }

        });
        dialog.show();
    }

}
