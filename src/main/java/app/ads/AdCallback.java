package app.ads;

/**
 * What runs once an interstitial is done with, whether it was shown and closed or never shown.
 */
public abstract class AdCallback implements AdCallbacks.ClosedCallback {

    public abstract void onComplete();

    @Override
    public void onAdClosed() {
        onComplete();
    }
}
