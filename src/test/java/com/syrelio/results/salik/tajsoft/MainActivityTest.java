package com.syrelio.results.salik.tajsoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Menu;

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
        assertTrue(shown(activity) instanceof ResultFragment);
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        Class<?>[] screens = {ResultFragment.class, OldResultsFragment.class, AboutFragment.class, PartnerAppFragment.class};
        assertEquals(screens.length, menu.size());
        for (int i = screens.length - 1; i >= 0; i--) {
            assertTrue(activity.onOptionsItemSelected(menu.getItem(i)));
            assertEquals(screens[i], shown(activity).getClass());
        }
    }

    static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
