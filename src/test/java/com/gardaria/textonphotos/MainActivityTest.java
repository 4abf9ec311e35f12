/*
 * Robolectric tests of the home screen: its ads and background version check, the info dialog,
 * sharing the app, the more-apps page, pressing back twice to exit, and the update offer. Every
 * test starts MainActivity through startMain, which replaces the AsyncTask executor so background
 * tasks are only collected in TASKS and never run.
 */
package com.gardaria.textonphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ads.manager.AdManager;
import com.photoeditor.app.utils.Utils;

import com.gardaria.textonphotos.Activities.MainActivity;
import com.gardaria.textonphotos.Activities.MoreAppsActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Tasks started with AsyncTask.execute, held back so that no test reads the network. */
    static final List<Runnable> TASKS = new ArrayList<>();

    /**
     * The list is cleared first so tasks from an earlier test are not counted. The override must
     * come before setup so that tasks queued in onCreate are caught.
     */
    static MainActivity startMain() {
        TASKS.clear();
        ShadowPausedAsyncTask.overrideExecutor(TASKS::add);
        return Robolectric.setupActivity(MainActivity.class);
    }

    MainActivity activity;

    @Before
    public void setUp() {
        activity = startMain();
    }

    @Test
    public void homeScreenShowsAndStartsAdsAndTheVersionCheck() {
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        assertNotNull(Utils.admobInterstitial);
        assertNotNull(AdManager.facebookInterstitial);
        // Startup queues exactly one task, the version check.
        assertEquals(1, TASKS.size());
    }

    @Test
    public void infoOpensTheInformationDialogThatDoneCloses() {
        activity.findViewById(R.id.info).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Add Text on Photos"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dismissal is posted to the main looper, so the looper must be run before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareAppOpensAChooserWithTheStoreUrl() {
        activity.findViewById(R.id.ivshareapp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the ending is checked, so any message text in front of the store address may
        // change.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.gardaria.textonphotos"));
    }

    @Test
    public void moreAppsShowsThePageWithoutActionBarAndBackCloses() {
        // Called directly with a null view instead of through a click.
        activity.more_apps(null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MoreAppsActivity more = Robolectric.buildActivity(MoreAppsActivity.class, intent).setup().get();
        assertFalse(more.getSupportActionBar().isShowing());
        WebView webView = more.findViewById(R.id.webview);
        // The page must load a fixed remote address with JavaScript enabled.
        assertEquals("https://moreapps.example/More_apps/More_apps.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        more.onBackPressed();
        assertTrue(more.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Moving the stored time back 2001 ms makes the last press older than two seconds, so the
        // next press counts as a first press again.
        activity.lastBackPressTime -= 2001;
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // This press comes right after the previous one, inside the two-second window, so the
        // activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyAHigherStoreVersionOffersTheUpdate() {
        // onPostExecute is called directly with store version strings; the background work never
        // runs.
        MainActivity.VersionCheckTask task = activity.new VersionCheckTask();
        task.onPostExecute(null);
        task.onPostExecute("1.1");
        task.onPostExecute("1.0");
        task.onPostExecute("1.2.3");
        // null, "1.1", "1.0" and "1.2.3" must each leave no dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // Only "1.2" brings up the dialog, and its update button opens the store page through a
        // market URI.
        task.onPostExecute("1.2");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.update).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.gardaria.textonphotos", market.getDataString());
    }
}
