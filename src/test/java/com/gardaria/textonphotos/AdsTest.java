/*
 * Robolectric tests for the interstitial flow. They use subclasses of both ad types that report a
 * fixed loaded state and record calls to show (and, for the Facebook one, loadAd) instead of
 * performing them, so no ad network is reached. The tests set the static fields in Utils and
 * AdManager directly, then drive the listeners and screens that read those fields.
 */
package com.gardaria.textonphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import app.ads.AdmobListener;
import app.ads.InterstitialListener;
import app.ads.manager.AdManager;
import com.photoeditor.app.utils.Utils;

import com.gardaria.textonphotos.Activities.EditActivity;
import com.gardaria.textonphotos.Activities.MainActivity;
import com.gardaria.textonphotos.Activities.SaveActivity;
import com.gardaria.textonphotos.Activities.ViewPhotoActivity;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The Robolectric application, against which every ad object here is built.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /** An AdMob interstitial that has loaded. */
    static class LoadedInterstitial extends InterstitialAd {
        /**
         * Set by show, so the test can see the ad was displayed without any real UI.
         */
        boolean shown;

        LoadedInterstitial(Context context) {
            super(context);
        }

        @Override
        public boolean isLoaded() {
            return true;
        }

        @Override
        public void show() {
            shown = true;
        }
    }

    @Test
    public void aLoadedInterstitialIsShownAndClosingItOpensThePhoto() throws IOException {
        // A small real JPEG in the pictures folder gives SaveActivity a file to open.
        File saved = PhotosTest.picture(new File(EditActivity.folder(context), "saved.jpg"), 30, 30, Color.WHITE);
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, new Intent().setData(Uri.fromFile(saved))).setup().get();
        LoadedInterstitial interstitial = new LoadedInterstitial(context);
        Utils.admobInterstitial = interstitial;

        save.findViewById(R.id.ivsharephoto).performClick();
        assertTrue(interstitial.shown);
        // While the ad is up no screen opens; navigation waits for the close.
        assertNull(shadowOf(save).getNextStartedActivity());

        // Closing the ad through the listener is what starts ViewPhotoActivity for the saved file.
        new AdmobListener(context).onAdClosed();
        Intent view = shadowOf(save).getNextStartedActivity();
        assertEquals(ViewPhotoActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(saved.getPath(), view.getDataString());
        // After the close, a fresh AdMob interstitial must have replaced the one that was shown.
        assertNotSame(interstitial, Utils.admobInterstitial);
    }

    @Test
    public void aFailedLoadAsksAgain() {
        Utils.admobInterstitial = null;
        // The argument is just some error code; the test only expects a new interstitial to exist
        // afterwards.
        new AdmobListener(context).onAdFailedToLoad(3);
        assertNotNull(Utils.admobInterstitial);
    }

    /** A Facebook interstitial that counts its loads and shows. */
    static class CountingInterstitial extends com.facebook.ads.InterstitialAd {
        final boolean loaded;
        int loads;
        int shows;

        CountingInterstitial(Context context, boolean loaded) {
            super(context, "placement");
            this.loaded = loaded;
        }

        @Override
        public boolean isAdLoaded() {
            return loaded;
        }

        @Override
        public void loadAd() {
            // Counts instead of loading, which keeps the test off the network and shows how often
            // a reload was requested.
            loads++;
        }

        @Override
        public boolean show() {
            // Always true, because shows is at least 1 after the increment.
            return ++shows > 0;
        }
    }

    @Test
    public void openingMyCreationsShowsALoadedFacebookInterstitial() {
        MainActivity main = MainActivityTest.startMain();
        CountingInterstitial loaded = new CountingInterstitial(context, true);
        AdManager.facebookInterstitial = loaded;
        // Opening my creations from the home screen must show the loaded ad exactly once.
        main.findViewById(R.id.ivmycreation).performClick();
        assertEquals(1, loaded.shows);
    }

    @Test
    public void aDismissedFacebookInterstitialIsLoadedAgainOrCreated() {
        InterstitialListener listener = new InterstitialListener(context);
        CountingInterstitial unloaded = new CountingInterstitial(context, false);
        AdManager.facebookInterstitial = unloaded;
        // The ad is unloaded and still current, so the listener must reload that same object once
        // rather than replace it.
        listener.onInterstitialDismissed(unloaded);
        assertEquals(1, unloaded.loads);
        assertSame(unloaded, AdManager.facebookInterstitial);

        CountingInterstitial loaded = new CountingInterstitial(context, true);
        AdManager.facebookInterstitial = loaded;
        listener.onInterstitialDismissed(loaded);
        // The ad is already loaded, so no reload is requested.
        assertEquals(0, loaded.loads);

        AdManager.facebookInterstitial = null;
        // With the field cleared, dismissal must create a new interstitial instead of failing.
        listener.onInterstitialDismissed(loaded);
        assertNotNull(AdManager.facebookInterstitial);
    }
}
