package app.ads;

import android.content.Context;
import android.util.Log;

import app.ads.manager.AdManager;

import com.google.android.gms.ads.AdListener;

/**
 * Listener for Google AdMob ad.
 */
public final class AdmobListener extends AdListener {

    /**
     * Used for every reload requested by this listener.
     */
    public final Context context;

    /**
     * Creates new listener.
     *
     * @param context Context.
     */
    public AdmobListener(final Context context) {
        super();
        this.context = context;
    }

    /**
     * Called when ad is failed to load.
     *
     * @param errorCode error code.
     */
    @Override
    public void onAdFailedToLoad(final int errorCode) {
        Log.d("sendAdmobRequest: ","onAdFailedToLoad");
        // Each failed load starts another load.
        AdManager.loadAdmobInterstitial(this.context);
    }

    /**
     * Called when ad is closed.
     */
    @Override
    public void onAdClosed() {
        Log.d("sendAdmobRequest: ","onAdClosed");
        if(AdManager.adCallback!=null)
            AdManager.adCallback.onAdClosed();

        // Runs whether or not a callback is set, so the next interstitial starts loading right
        // after a close.
        AdManager.loadAdmobInterstitial(this.context);
    }

    /**
     * Called when ad is loaded.
     */
    @Override
    public void onAdLoaded() {
        Log.d("sendAdmobRequest: ","onAdLoaded");
    }

    /**
     * Called when ad is clicked.
     */
    @Override
    public void onAdClicked() {
        Log.d("sendAdmobRequest: ","onAdClicked");
    }

    /**
     * Called when user will touch another app.
     */
    @Override
    public void onAdLeftApplication() {
        Log.d("sendAdmobRequest: ","onAdLeftApplication");
    }

    /**
     * Called when ad is opened.
     */
    @Override
    public void onAdOpened() {
        Log.d("sendAdmobRequest: ","onAdOpened");
    }

}
