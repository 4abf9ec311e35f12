package app.ads;

import android.content.Context;
import android.util.Log;

import app.ads.manager.AdManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Listener for interstitial Facebook Audience Network ad.
 */
public final class InterstitialListener implements InterstitialAdListener {

    /**
     * Kept so that a dismissal can create a new interstitial when AdManager holds none.
     */
    public final Context context;

    /**
     * Creates new listener.
     *
     * @param context Context.
     */
    public InterstitialListener(final Context context) {
        this.context = context;
    }

    /**
     * Called when interstitial is displayed.
     */
    @Override
    public void onInterstitialDisplayed(final Ad ad) {
    }

    /**
     * Called when interstitial is hidden.
     */
    @Override
    public void onInterstitialDismissed(final Ad ad) {
        Log.e("onIntersDismissed: ","Interstitial");
        // Reload the existing ad if needed, otherwise create a new one
        InterstitialAd interstitial = AdManager.facebookInterstitial;
        if (interstitial != null) {
            // An ad that is still loaded is reused as is; only an unloaded one requests another
            // load.
            if (!interstitial.isAdLoaded()) {
                interstitial.loadAd();
            }
        } else {
            AdManager.createFacebookInterstitial(this.context);
        }
    }

    /**
     * Called when interstitial is not loaded.
     */
    @Override
    public void onError(final Ad ad, final AdError error) {
        // Failures are only logged here; this listener starts a new load only after a dismissal.
        Log.e("FbInteronError: ", error.getErrorMessage()+" "+error.getErrorCode());
    }

    /**
     * Called when interstitial ad is loaded.
     */
    @Override
    public void onAdLoaded(final Ad ad) {
        Log.e("FbonAdLoaded: ","Interstitial");
    }

    /**
     * Called when interstitial is clicked.
     */
    @Override
    public void onAdClicked(final Ad ad) {
    }

    /**
     * Called when interstitial impression is logged.
     */
    @Override
    public void onLoggingImpression(final Ad ad) {
    }

}
