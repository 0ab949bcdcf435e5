/*
 * Shows one screen fragment at a time in the window's content area. Each options-menu item maps to
 * a fragment through show, which replaces whatever is currently shown. As the ResultListener,
 * onResult forwards the ResultDetails it receives to showSscrResultActivity as the serializable
 * extra "resultDetails".
 */
package com.syrelio.results.salik.tajsoft;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.syrelio.results.salik.tajsoft.fragments.AboutFragment;
import com.syrelio.results.salik.tajsoft.fragments.OldResultsFragment;
import com.syrelio.results.salik.tajsoft.fragments.PartnerAppFragment;
import com.syrelio.results.salik.tajsoft.fragments.ResultFragment;
import com.syrelio.results.salik.tajsoft.listeners.ResultListener;
import com.syrelio.results.salik.tajsoft.models.ResultDetails;

/**
 * The launcher: hosts the four screens, switched from the options menu, and opens the result
 * screen for a saved result.
 */
public class MainActivity extends AppCompatActivity implements ResultListener {

    // Menu item ids are the menu titles' string ids.
    private static final int[] MENU = {R.string.menu_result, R.string.menu_old_results,
            R.string.menu_about, R.string.menu_partner};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the fragment manager restores the fragment that
        // was shown, and adding the look-up screen here would replace it.
        if (savedInstanceState == null)
            show(new ResultFragment());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The same string resource id is both the item id and its title resource; with order
        // Menu.NONE the items keep insertion order, so positions 0 to 3 follow MENU, which the
        // tests rely on.
        for (int title : MENU)
            menu.add(Menu.NONE, title, Menu.NONE, title);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the ids added in onCreateOptionsMenu are handled here; any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.string.menu_result:
                show(new ResultFragment());
                return true;
            case R.string.menu_old_results:
                show(OldResultsFragment.newInstance());
                return true;
            case R.string.menu_about:
                show(new AboutFragment());
                return true;
            case R.string.menu_partner:
                show(new PartnerAppFragment());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void show(Fragment fragment) {
        // Replace keeps exactly one screen in the content area, and with no back stack, Back
        // leaves the activity instead of returning to the previous screen; commit runs later on
        // the main looper, not at once.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public void onResult(ResultDetails resultDetails) {
        Intent intent = new Intent(this, showSscrResultActivity.class);
        // This key must match the one showSscrResultActivity reads; it works because ResultDetails
        // is Serializable.
        intent.putExtra("resultDetails", resultDetails);
        startActivity(intent);
    }
}
