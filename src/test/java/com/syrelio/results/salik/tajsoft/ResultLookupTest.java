/*
 * End-to-end look-up tests against ResultsServer running locally on a free port. setUp points the
 * app at it through the "sscr.api.url" system property, and lookUp picks a course, types a seat
 * and clicks the button. Replies arrive on Volley's threads, so waitFor keeps idling the main
 * looper until the expected intent, dialog or toast appears. The cases covered are a found seat,
 * an unknown seat, invalid input, and no network with the server unreachable.
 */
package com.syrelio.results.salik.tajsoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.syrelio.results.salik.tajsoft.helpers.DatabaseHelper;
import com.syrelio.results.salik.tajsoft.models.ResultDetails;

import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ResultsServer;

@RunWith(RobolectricTestRunner.class)
public class ResultLookupTest {

    private static final String PATH = "/api/external/v2/request/fetch_sscr";
    private HttpServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        server = ResultsServer.start(0);
        System.setProperty("sscr.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + PATH);
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so that no later test gets the URL of a stopped server.
        System.clearProperty("sscr.api.url");
    }

    private void lookUp(String seat, int coursePosition) {
        ((Spinner) activity.findViewById(R.id.spinCourse)).setSelection(coursePosition);
        ((EditText) activity.findViewById(R.id.txtSeatNo)).setText(seat);
        // Lets the spinner selection and the text change settle before the click reads them.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnGetResult).performClick();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 400 polls of 25 ms, about 10 seconds in all; each poll idles the main looper so
        // Volley's delivery to the main thread can run, and the final assert fails if the
        // condition never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void foundSeatIsSavedAndOpensResultScreenForPickedCourse() throws Exception {
        // Course position 1 with seat 12345 must match a row the server answers for.
        lookUp("12345", 1);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(showSscrResultActivity.class.getName(), intent.getComponent().getClassName());
        ResultDetails details = (ResultDetails) intent.getSerializableExtra("resultDetails");
        assertEquals("Sara Omar", details.getName());
        assertEquals("91.2", details.getPercentage());
        assertEquals(12345, details.getSeatNo());
        // The found result must also have been saved, exactly once.
        List<ResultDetails> saved = new DatabaseHelper(activity).getAllResults();
        assertEquals(1, saved.size());
        assertEquals("Sara Omar", saved.get(0).getName());
    }

    @Test
    public void unknownSeatShowsServerErrorMessage() throws Exception {
        lookUp("99999", 0);
        // Waits for an AlertDialog specifically, since a progress dialog is shown first when the
        // request is queued.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The server's error text is shown unchanged; position 0 yields "course 1", so spinner
        // position 0 sends course id 1.
        assertEquals("No result found for seat number 99999 in course 1",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyZeroOrOutOfRangeSeatSendsNothing() {
        // A request would show RestClient's progress dialog as it is queued.
        lookUp("", 0);
        // "0" must be rejected before sending, and so must 99999999999, which exceeds the int
        // maximum of 2147483647.
        lookUp("0", 0);
        lookUp("99999999999", 0);
        // Only the latest toast is checked, the one from the out-of-range seat.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.unkownn_error_occurd)));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineAndUnreachableServerShowToasts() throws Exception {
        int closedPort;
        // Binds and then closes a socket to get a port that nothing listens on, so the connection
        // is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("sscr.api.url", "http://127.0.0.1:" + closedPort + PATH);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the not-connected toast must appear, yet the test still waits for
        // the network-error toast, so the request is still sent and fails on the closed port.
        shadowOf(manager).setActiveNetworkInfo(null);
        lookUp("12345", 0);
        // showedToast matches any toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.your_device_is_not_connected)));
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.network_error)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
