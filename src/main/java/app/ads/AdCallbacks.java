package app.ads;

/**
 * Callbacks of the ads.
 */
public interface AdCallbacks {

    /**
     * Called when an interstitial is closed.
     */
    interface ClosedCallback {
        void onAdClosed();
    }
}
