/*
 * Tests the saved-results screen, which is menu position 1. Rows are saved through DatabaseHelper
 * and read back as RecyclerView children; texts joins a row's three text views into one string for
 * comparison. Tapping a row must start the result screen with the same text.
 */
package com.syrelio.results.salik.tajsoft;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrelio.results.salik.tajsoft.helpers.DatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldResultsTest {

    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private RecyclerView openSavedResults() {
        View view = MainActivityTest.open(activity, 1).getView();
        // The screen is opened anew on each call, so the list reflects every row saved before that
        // call.
        return view.findViewById(R.id.fragment_recycler_view);
    }

    private static String texts(View view) {
        return ((TextView) view.findViewById(R.id.txtName)).getText() + " | "
                + ((TextView) view.findViewById(R.id.txtResult)).getText() + " | "
                + ((TextView) view.findViewById(R.id.txtPercentage)).getText();
    }

    @Test
    public void noSavedResultsShowsEmptyView() {
        RecyclerView list = openSavedResults();
        // With nothing saved, the adapter is empty and the no-results view is shown.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_results_found).getVisibility());
    }

    private List<String> listedRows() {
        RecyclerView list = openSavedResults();
        // listedRows requires the empty view to be hidden, so it suits only tests that have saved
        // at least one row.
        assertEquals(View.GONE, activity.findViewById(R.id.no_results_found).getVisibility());
        List<String> rows = new ArrayList<>();
        // Reads laid-out child rows rather than adapter items; this is enough for the two-row
        // lists used here.
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    @Test
    public void eachSeatIsListedOnceWithItsLatestResult() {
        DatabaseHelper db = new DatabaseHelper(activity);
        // Seat 2 is saved first, so it is listed first; after seat 2 is saved again with a new
        // name, it appears once, with the new values, and moves after seat 1.
        db.saveResult(2, "Old Name", "Failed", "40.0");
        db.saveResult(1, "Ahmed Ali", "Passed", "85.5");
        // The middle part is the x_result format filled with the result and the seat, e.g.
        // "Failed" and 2 give "Result: Failed (seat 2)".
        assertEquals(Arrays.asList("Old Name | Result: Failed (seat 2) | 40.0",
                "Ahmed Ali | Result: Passed (seat 1) | 85.5"), listedRows());
        db.saveResult(2, "Mona Hassan", "Passed", "64.0");
        assertEquals(Arrays.asList("Ahmed Ali | Result: Passed (seat 1) | 85.5",
                "Mona Hassan | Result: Passed (seat 2) | 64.0"), listedRows());
    }

    @Test
    public void tappingARowOpensItsResultScreen() {
        new DatabaseHelper(activity).saveResult(12345, "Sara Omar", "Passed", "91.2");
        // Row 0 is the only saved row.
        openSavedResults().getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Builds the result screen from the captured intent, so the ResultDetails goes through the
        // same serializable extra that the app uses.
        showSscrResultActivity screen = Robolectric.buildActivity(showSscrResultActivity.class, intent).setup().get();
        assertEquals("Sara Omar | Result: Passed (seat 12345) | 91.2", texts(screen.getWindow().getDecorView()));
    }
}
