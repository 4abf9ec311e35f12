/*
 * Lists the pictures in EditActivity's folder, newest first, as square thumbnails each a third of
 * the screen width. Tapping a thumbnail opens it in ViewPhotoActivity. The sorted photos list
 * backs both the adapter and the click handler, so a grid position always names the same file in
 * both.
 */
package com.gardaria.textonphotos.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.SquareView;
import com.photoeditor.app.utils.Utils;

import com.gardaria.textonphotos.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CreationActivity extends AppCompatActivity {

    public List<File> photos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);

        File[] files = EditActivity.folder(this).listFiles();
        // listFiles returns null when the folder is missing or unreadable, and an empty list then
        // gives an empty grid.
        photos = new ArrayList<>(Arrays.asList(files != null ? files : new File[0]));
        // Newest first
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped, b before a, so larger timestamps sort first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        // On a 1080 px wide screen each thumbnail is decoded to fit 360 x 360 px.
        final int size = Utils.screenWidth(this) / 3;
        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(new ArrayAdapter<File>(this, 0, photos) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Recycled views are reused, but every call still decodes the file again.
                SquareView item = view != null ? (SquareView) view : new SquareView(getContext());
                item.setScaleType(ImageView.ScaleType.CENTER_CROP);
                item.setImageBitmap(Utils.decodeScaled(new int[]{size, size}, getItem(position).getPath()));
                return item;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CreationActivity.this, ViewPhotoActivity.class);
                // Uri.parse of a bare path gives a URI with no scheme, and ViewPhotoActivity
                // passes it straight to setImageURI.
                intent.setData(Uri.parse(photos.get(position).getPath()));
                startActivity(intent);
            }
        });
    }
}
