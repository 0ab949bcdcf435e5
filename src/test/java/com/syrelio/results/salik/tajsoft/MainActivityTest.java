/*
 * Robolectric tests that drive MainActivity through its options menu. open builds a fresh menu,
 * picks an item by position and returns the fragment in the content area, which shown reads after
 * idling the main looper. The tests check the start screen, that each menu item reaches its
 * screen, the About version text and the Partner screen's view intents; OldResultsTest reuses
 * open.
 */
package com.syrelio.results.salik.tajsoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.syrelio.results.salik.tajsoft.fragments.AboutFragment;
import com.syrelio.results.salik.tajsoft.fragments.OldResultsFragment;
import com.syrelio.results.salik.tajsoft.fragments.PartnerAppFragment;
import com.syrelio.results.salik.tajsoft.fragments.ResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnLookUpAndMenuReachesEachScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A fresh launch must already show the look-up screen.
        assertTrue(shown(activity) instanceof ResultFragment);
        Class<?>[] screens = {ResultFragment.class, OldResultsFragment.class, AboutFragment.class, PartnerAppFragment.class};
        // Walks positions 3 down to 0, so each pick changes the screen's class; ending on position
        // 0 checks that a new ResultFragment replaces the Partner screen.
        for (int item = screens.length - 1; item >= 0; item--)
            assertEquals(screens[item], open(activity, item).getClass());
    }

    @Test
    public void aboutShowsVersionName() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Position 2 is the About screen in MENU order.
        TextView version = open(activity, 2).getView().findViewById(R.id.version);
        assertEquals("Version 2.0", version.getText().toString());
    }

    @Test
    public void partnerAppOpensStorePageAndFacebookPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View view = open(activity, 3).getView();
        view.findViewById(R.id.btnDownload).performClick();
        assertEquals("market://details?id=net.avatarapps.letsgo.mishwar.passenger", nextViewed(activity));
        view.findViewById(R.id.btnFacebookPage).performClick();
        assertEquals("https://www.facebook.com/examplepage", nextViewed(activity));
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        view.findViewById(R.id.btnFacebookPage).performClick();
        assertEquals("fb://page/100000000000000", nextViewed(activity));
    }

    private static String nextViewed(MainActivity activity) {
        // This call consumes the recorded intent, so each nextViewed call reads the next one
        // started; if none was started it returns null and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** Picks the options menu's item at that position, as a user would, and returns the screen shown. */
    static Fragment open(MainActivity activity, int item) {
        // A new menu on each call keeps items from piling up, and the size check confirms the
        // position maps to one of the four items.
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(4, menu.size());
        assertTrue(activity.onOptionsItemSelected(menu.getItem(item)));
        return shown(activity);
    }

    static Fragment shown(MainActivity activity) {
        // Runs the pending fragment transaction; without it findFragmentById would still return
        // the previous screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
