/*
 * Shows a remote web page listing more apps in a WebView with JavaScript and zoom enabled, and
 * with long presses swallowed.
 */
package com.gardaria.textonphotos.Activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.gardaria.textonphotos.R;

public class MoreAppsActivity extends AppCompatActivity {

    public WebView w;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        getSupportActionBar().hide();
        w = findViewById(R.id.webview);

        // Returning true consumes the long press, so no text selection or context menu starts.
        w.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        w.setLongClickable(false);

        WebSettings webSettings = w.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode fit the page's width to the screen; zoom works by
        // gesture while the on-screen buttons stay hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        w.loadUrl("https://moreapps.example/More_apps/More_apps.html");

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        w.reload();

    }
}
