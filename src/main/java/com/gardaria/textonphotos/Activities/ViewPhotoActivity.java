/*
 * Shows the picture whose path arrives as the intent's data in the single image view.
 */
package com.gardaria.textonphotos.Activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.gardaria.textonphotos.R;

public class ViewPhotoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_photo);
        // The data is the picture's path.
        ((ImageView) findViewById(R.id.photo)).setImageURI(getIntent().getData());
    }
}
