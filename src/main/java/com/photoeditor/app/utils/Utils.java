/*
 * Static helpers shared by the activities: screen-size and density conversions, a bitmap decoder
 * that scales by powers of two, and thin wrappers that ask AdManager to create, reload or show
 * interstitials. Other classes set and read the two static fields, so whatever wrote a field last
 * wins.
 */
package com.photoeditor.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.ads.manager.AdManager;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's helpers: the interstitials and the screen's and pictures' sizes.
 */
public final class Utils {

    /**
     * The activity waiting for an ad.
     */
    public static Activity waitingActivity;

    /**
     * The AdMob interstitial.
     */
    public static InterstitialAd admobInterstitial;

    /**
     * The screen's width in px.
     */
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp to px.
     */
    public static int dpToPx(Context context, float dp) {
        // At density 2.0, 16 dp gives 32 px, rounded to the nearest pixel.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Decodes the file scaled down by powers of two until it fits maxSize (width, height).
     */
    public static Bitmap decodeScaled(int[] maxSize, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Each side uses integer division. A 4000 x 3000 file with a 360 x 360 maximum tries 1, 2,
        // 4, 8 and 16, stops at 16, and decodes to 250 x 187.
        while (options.outWidth / options.inSampleSize > maxSize[0] || options.outHeight / options.inSampleSize > maxSize[1]) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Loads both interstitials.
     */
    public static void loadInterstitials(Context context) {
        AdManager.loadAdmobInterstitial(context);
        AdManager.createFacebookInterstitial(context);
    }

    /**
     * Asks for a new AdMob interstitial.
     */
    public static void loadAdmobInterstitial(Activity activity) {
        // The application context is passed because the new interstitial ends up in a static field
        // that outlives the activity.
        AdManager.loadAdmobInterstitial(activity.getApplicationContext());
    }

    /**
     * Shows the Facebook interstitial when it is loaded.
     */
    public static void showFacebookInterstitial(Context context) {
        // Does nothing when no ad has been created yet or the ad has not finished loading.
        if (AdManager.facebookInterstitial != null && AdManager.facebookInterstitial.isAdLoaded()) {
            AdManager.facebookInterstitial.show();
        }
    }
}
