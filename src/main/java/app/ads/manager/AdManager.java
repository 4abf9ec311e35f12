/*
 * Creates the two interstitials, attaches a listener to each and starts them loading. The ads are
 * kept in static fields that other code reads: the AdMob one goes in Utils.admobInterstitial and
 * the Facebook one in facebookInterstitial. Every call replaces the object from the call before.
 */
package app.ads.manager;

import android.content.Context;

import app.ads.AdCallback;
import app.ads.AdmobListener;
import app.ads.InterstitialListener;

import com.photoeditor.app.utils.Utils;

import com.facebook.ads.InterstitialAd;
import com.gardaria.textonphotos.R;
import com.google.android.gms.ads.AdRequest;

/**
 * Loads the interstitials and keeps what runs when one closes.
 */
public final class AdManager {

    /**
     * Run by AdmobListener when the AdMob interstitial is closed.
     */
    public static AdCallback adCallback;

    /**
     * Null until createFacebookInterstitial first runs, which is why
     * Utils.showFacebookInterstitial checks for null.
     */
    public static InterstitialAd facebookInterstitial;

    /**
     * Makes a new AdMob interstitial, keeps it in Utils.admobInterstitial and loads it.
     */
    public static void loadAdmobInterstitial(final Context context) {
        com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(context);
        interstitial.setAdUnitId(context.getString(R.string.admob_interstitial));
        interstitial.setAdListener(new AdmobListener(context));
        // Replaces any earlier interstitial, so an older reference held elsewhere is no longer the
        // one code shows.
        Utils.admobInterstitial = interstitial;
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Makes a new Facebook interstitial, keeps it in facebookInterstitial and loads it.
     */
    public static void createFacebookInterstitial(final Context context) {
        facebookInterstitial = new InterstitialAd(context, context.getString(R.string.fb_interstitial));
        facebookInterstitial.setAdListener(new InterstitialListener(context));
        facebookInterstitial.loadAd();
    }
}
