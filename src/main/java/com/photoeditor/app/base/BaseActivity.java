/*
 * Shared base for activities that need a runtime permission, asking either directly or after an
 * explanation dialog.
 */
package com.photoeditor.app.base;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class BaseActivity extends AppCompatActivity {

    /**
     * Asks for the permission; where Android says so, the rationale is shown first. The answer
     * comes to onRequestPermissionsResult with the request code.
     */
    public void requestPermission(final String permission, String rationale, final int requestCode) {
        // True when the user has refused before without choosing never to be asked again; the
        // dialog's OK button then sends the same request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs only on OK, so dismissing the dialog sends no request and no
                            // result arrives.
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }
}
