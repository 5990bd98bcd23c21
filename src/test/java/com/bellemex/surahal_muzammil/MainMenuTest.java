/*
 * Drives MainMenu under Robolectric by clicking its buttons and checking what each starts. It
 * covers the store link's chain of fallbacks, the about dialog shown on back, and the interstitial
 * ad. click() performs a click and returns the next started intent, or null if none was started.
 * handle() registers an activity that resolves a given view URI, so the package manager finds a
 * handler for it.
 */
package com.bellemex.surahal_muzammil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * The store button tries this URI first and WEB only when it does not resolve.
     */
    private static final String MARKET = "market://details?id=com.bellemex.surahal_muzammil";
    private static final String WEB = "https://market.android.com/details?id=com.bellemex.surahal_muzammil";
    private final ActivityController<MainMenu> controller = Robolectric.buildActivity(MainMenu.class).setup();
    private final MainMenu menu = controller.get();

    private Intent click(int id) {
        menu.findViewById(id).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * The package and class names are arbitrary; the intent only needs to resolve to some
     * activity.
     */
    private void handle(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.View";
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void buttonsOpenTheirScreens() {
        assertEquals(ReadSurah.class.getName(), click(R.id.btn_recite).getComponent().getClassName());
        Intent recite = click(R.id.btn_play);
        assertEquals(ReciteSurah.class.getName(), recite.getComponent().getClassName());
        // The recite intent carries NEW_TASK and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, recite.getFlags());
        assertEquals(FazailSurah.class.getName(), click(R.id.btn_fazail).getComponent().getClassName());
    }

    @Test
    public void storeListingFallsBackToTheWebThenToAToast() {
        // With activity checking on, starting an intent that nothing resolves fails, so with no
        // handlers the click starts nothing and the menu falls back to the toast.
        shadowOf(menu.getApplication()).checkActivities(true);
        assertNull(click(R.id.btn_bookmarks));
        assertEquals("No Application Found to open link", ShadowToast.getTextOfLatestToast());
        handle(WEB);
        // Only the web URI resolves here, so it is the one started.
        assertEquals(WEB, click(R.id.btn_bookmarks).getDataString());
        handle(MARKET);
        // Once both resolve, the market URI wins, which shows it is tried first.
        assertEquals(MARKET, click(R.id.btn_bookmarks).getDataString());
    }

    @Test
    public void backShowsTheAboutDialogWhoseButtonsLeaveTheMenu() {
        // Back does not leave at once; it puts up the about dialog.
        menu.onBackPressed();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof MainMenu.AboutDialog);
        // This button dismisses the dialog, opens the market listing and finishes the menu.
        about.findViewById(R.id.button1sas).performClick();
        assertFalse(about.isShowing());
        assertEquals(MARKET, shadowOf(menu).getNextStartedActivity().getDataString());
        assertTrue(menu.isFinishing());

        // A second menu is needed because the first is already finishing; its bO button closes the
        // dialog and finishes without starting anything checked here.
        MainMenu other = Robolectric.buildActivity(MainMenu.class).setup().get();
        other.onBackPressed();
        about = ShadowDialog.getLatestDialog();
        about.findViewById(R.id.bO).performClick();
        assertFalse(about.isShowing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void interstitialIsShownOnlyWhileLoaded() {
        assertTrue(menu.findViewById(R.id.adViews) instanceof AdView);
        // onCreate loaded it, and the first resume showed it.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals("INSERT_YOUR_AD_UNIT_ID_HERE", shadowOf(ad).getTitle());
        controller.pause().resume();
        click(R.id.btn_fazail);
        // show() clears the loaded flag and nothing loads it again, so a later resume and a click
        // bring no second dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
