/*
 * Abstract hook run once an interstitial is finished; a close leads straight to onComplete.
 */
package app.ads;

/**
 * What runs once an interstitial is done with, whether it was shown and closed or never shown.
 */
public abstract class AdCallback {

    public abstract void onComplete();

    /**
     * Called by AdmobListener when the interstitial is closed.
     */
    public void onAdClosed() {
        onComplete();
    }
}
