/*
 * Shows the result after saving: it styles a toolbar from colors and a title passed in the intent,
 * places a banner ad and shows a thumbnail of the file at the intent's data path. Tapping the
 * thumbnail shows an interstitial if one is loaded, then opens ViewPhotoActivity through the
 * callback stored in AdManager. It also queries the apps that accept an image share and rebuilds
 * resInfo so targets whose package names match a fixed list come first. A second button shares a
 * text link to this app.
 */
package com.gardaria.textonphotos.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.photoeditor.app.utils.Utils;
import app.ads.AdCallback;
import app.ads.manager.AdManager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.gardaria.textonphotos.R;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SaveActivity extends AppCompatActivity {
    /**
     * Image share targets; after onCreate they are held with the matched targets first, in the
     * fixed list's order, then all the rest.
     */
    public List<ResolveInfo> resInfo;
    /**
     * Scratch lists used only while onCreate reorders resInfo; both are set to null afterwards, so
     * collectInfo can run only before that point.
     */
    public List<String> sharePkgs;
    public List<ResolveInfo> shareInfo;
    public int toolbarColor;
    public int toolbarWidgetColor;
    public String title;
    public AdView mAdViewEditSave;
    public LinearLayout adView;
    public String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_save);

        Intent intent = getIntent();

        // The extras use uCrop's key names; a missing color falls back to uCrop's toolbar color
        // resources, and a missing or empty title falls back to the savephoto string.
        toolbarColor = intent.getIntExtra("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(this, R.color.ucrop_color_toolbar));
        toolbarWidgetColor = intent.getIntExtra("com.yalantis.ucrop.UcropToolbarWidgetColor", ContextCompat.getColor(this, R.color.ucrop_color_toolbar_widget));
        title = intent.getStringExtra("com.yalantis.ucrop.UcropToolbarTitleText");
        title = !TextUtils.isEmpty(title) ? title : getResources().getString(R.string.savephoto);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setTitleTextColor(toolbarWidgetColor);
        final TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setTextColor(toolbarWidgetColor);
        toolbarTitle.setText(title);
        toolbarTitle.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Krasty.otf"));

        final Drawable crossIcon = ContextCompat.getDrawable(this, R.drawable.ucrop_ic_cross);
        // mutate gives this drawable its own state, so the color filter does not tint other uses
        // of the same cross icon.
        Drawable mutateIcon = crossIcon.mutate();
        mutateIcon.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);

        toolbar.setNavigationIcon(mutateIcon);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            // The custom toolbar_title view shows the title, so the action bar's own title is
            // hidden to avoid showing it twice.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        AudienceNetworkAds.initialize(this);

        // A banner 250 dp tall using the fb_banner placement string; onDestroy destroys it.
        mAdViewEditSave = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.RECTANGLE_HEIGHT_250);

        // Find the Ad Container
        adView = findViewById(R.id.adView);

        // Add the ad view to your activity layout
        adView.addView(mAdViewEditSave);

        // Request an ad
        mAdViewEditSave.loadAd();
        final int width = Utils.screenWidth(this);
        int margin = Utils.dpToPx(this, 10.0F);
        Typeface myfont = Typeface.createFromAsset(this.getAssets(), "fonts/Krasty.otf");

        ImageView i = findViewById(R.id.ivsharephoto);
        // The thumbnail is a square a third of the screen width, e.g. 360 by 360 px on a 1080 px
        // screen, placed under tvviewlager with a 10 dp top margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 3, width / 3);
        params.addRule(RelativeLayout.BELOW, R.id.tvviewlager);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        params.setMargins(0, margin, 0, 0);
        i.setLayoutParams(params);
        // The intent data must be a URI with a file path; that path drives the thumbnail, the
        // ViewPhotoActivity launch and the share query below.
        final File file = new File(intent.getData().getPath());
        path = file.getAbsolutePath();
        Bitmap b = Utils.decodeScaled(new int[]{720, 720}, path);
        i.setImageBitmap(b);
        i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdCallback callback = new AdCallback() {
                    @Override
                    public void onComplete() {
                        try {
                            Intent intent = new Intent().setClass(SaveActivity.this, ViewPhotoActivity.class);
                            intent.setData(Uri.parse(path));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // Both statics are set before anything is shown, so on either branch the same
                // callback opens ViewPhotoActivity.
                Utils.waitingActivity = SaveActivity.this;
                AdManager.adCallback = callback;
                // Show the interstitial if it is loaded, otherwise continue right away
                InterstitialAd interstitial = Utils.admobInterstitial;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    // With no loaded ad, a new load starts and the callback runs at once, so
                    // opening the photo never waits for an ad.
                    Utils.loadAdmobInterstitial(Utils.waitingActivity);
                    AdCallback pending = AdManager.adCallback;
                    if (pending != null) {
                        pending.onComplete();
                    }
                }
            }
        });
        TextView t = findViewById(R.id.tvshare);
        t.setTypeface(myfont);

        final PackageManager pm = getPackageManager();
        Intent theIntent = new Intent(Intent.ACTION_SEND);
        theIntent.setType("image/*");
        theIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        resInfo = pm.queryIntentActivities(theIntent, 0);

        sharePkgs = new ArrayList<>();
        shareInfo = new ArrayList<>();

        collectInfo("facebook.katana");
        collectInfo("instagram.android");
        collectInfo("facebook.orca");
        collectInfo("snapchat.android");
        collectInfo("whatsapp");
        collectInfo("pinterest");
        collectInfo("twitter.android");
        collectInfo("naver.line.android");
        collectInfo("viber.voip");
        collectInfo("linkedin.android");
        collectInfo("android.imoim");

        // Appends each target that collectInfo did not take, so no package appears twice. Example:
        // targets A, B, C where only B matches a fragment give B, A, C.
        for (int i1 = 0; i1 < resInfo.size(); i1++) {
            ResolveInfo ri = resInfo.get(i1);
            String packageName = ri.activityInfo.packageName;
            if (!sharePkgs.contains(packageName)) {
                shareInfo.add(ri);
            }
        }
        // resInfo is refilled in place with the new order before the scratch lists are dropped.
        resInfo.clear();
        resInfo.addAll(shareInfo);
        sharePkgs.clear();
        shareInfo.clear();
        sharePkgs = null;
        shareInfo = null;

        i = findViewById(R.id.ivsharemore);
        t = findViewById(R.id.tvsharemore);
        t.setTypeface(myfont);
        i.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // Same text-link share as on the start screen; any failure is dropped without a
                // message.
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

    // Records every share target whose package name contains the given text
    public final void collectInfo(String shareVia) {
        for (int i_shareVia = 0; i_shareVia < resInfo.size(); i_shareVia++) {
            ResolveInfo ri = resInfo.get(i_shareVia);
            String packageName = ri.activityInfo.packageName;
            // A plain substring test, so one fragment can match several packages, each recorded in
            // query order.
            if (packageName.contains(shareVia)) {
                sharePkgs.add(packageName);
                shareInfo.add(ri);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The banner stops loading and lets go of this activity.
        mAdViewEditSave.destroy();
        super.onDestroy();
    }

    /**
     * Opens CreationActivity; the View parameter lets it serve as a click handler.
     */
    public void myphotos(View v) {
        Intent i=new Intent(SaveActivity.this,CreationActivity.class);
        startActivity(i);
    }
}
