/*
 * Shows the picture named by the intent's data next to a text field. On save it draws the text
 * onto a copy, writes that copy as a new JPEG in the app's pictures folder and opens SaveActivity.
 * The decoded bitmap field is never drawn on, so every save starts from the unedited picture.
 */
package com.gardaria.textonphotos.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.gardaria.textonphotos.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class EditActivity extends AppCompatActivity {

    public Bitmap bitmap;
    public EditText text;

    /**
     * The app's own pictures folder: EditActivity saves into it and CreationActivity lists it.
     */
    public static File folder(Context context) {
        // App-specific external storage; the platform returns null when that storage is not
        // available.
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // Decodes at full size; the intent's data must be a file URI whose path can be read.
        bitmap = BitmapFactory.decodeFile(getIntent().getData().getPath());
        ((ImageView) findViewById(R.id.photo)).setImageBitmap(bitmap);
        text = findViewById(R.id.text);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    save();
                } catch (IOException e) {
                    // A failed write only prints the trace, and SaveActivity is then not opened.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Draws the text across the middle of the picture, saves it as a new JPEG and opens SaveActivity.
     */
    public void save() throws IOException {
        // A mutable copy is required because Canvas can only draw on a mutable bitmap.
        Bitmap picture = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4, 2, 2, Color.BLACK);
        paint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Krasty.otf"));
        // Text height scales with the picture: a 400 px wide picture gets 40 px text.
        paint.setTextSize(picture.getWidth() / 10f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The y value is the baseline, so the centred text sits just above the vertical middle.
        new Canvas(picture).drawText(text.getText().toString(), picture.getWidth() / 2f, picture.getHeight() / 2f, paint);

        File file = new File(folder(this), "TextOnPhotos_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        startActivity(new Intent(this, SaveActivity.class).setData(Uri.fromFile(file)));
    }
}
