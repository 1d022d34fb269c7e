/*
 * Drives the splash screen under Robolectric against a local MockWebServer, which each test starts
 * and points ApiClient.baseUrl at before any splash is created. Tests queue canned answers, then
 * start or recreate the splash. awaitStart idles the looper until the splash finishes and has
 * started GfxStartActivity with the boolean extra set to false. Fetched data is read back from the
 * static AdManager.appList and AppActions fields. The offline case switches the shadow network off
 * and on to control when a fetch may happen.
 */
package com.cyvolio.headshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvolio.headshot.AllActivity.Activity_Splash;
import com.cyvolio.headshot.AllActivity.GfxStartActivity;
import com.cyvolio.headshot.api.ApiClient;
import com.cyvolio.headshot.others.AppActions;
import com.cyvolio.seisitivity.headshottools.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

public class SplashTest extends AppTestBase {

    /**
     * Two app entries plus the download settings; downloadDialogFlag is the string "true", not a
     * JSON boolean, and the first test compares it as that string.
     */
    private static final String TWO_APPS = "{\"apps\":["
            + "{\"appName\":\"One\",\"iconUrl\":\"http://localhost/1.png\",\"packageName\":\"com.example.one\"},"
            + "{\"appName\":\"Two\",\"iconUrl\":\"http://localhost/2.png\",\"packageName\":\"com.example.two\"}],"
            + "\"downloadDialogFlag\":\"true\",\"linkUrl\":\"https://example.com/new\"}";

    /**
     * JUnit 4 builds a new test instance for every test method, so each test gets its own fresh
     * server and request count.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        // url("/") gives the server's root with a trailing slash, and it must be set here because
        // the splash starts its fetch as soon as it is created.
        ApiClient.baseUrl = server.url("/").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Idles the main looper until the fetch has answered and the 2.5 s wait has passed. */
    private static void awaitStart(Activity_Splash splash) throws Exception {
        // At most 500 rounds: each sleeps 10 ms of real time so the response can arrive off the
        // main thread, then idles the looper so posted callbacks and the delayed start can run.
        for (int i = 0; i < 500 && !splash.isFinishing(); i++) {
            Thread.sleep(10);
            idle(100);
        }
        // If the 500 rounds ran out first, the test fails here instead of hanging.
        assertTrue(splash.isFinishing());
        Intent next = sent();
        assertEquals(GfxStartActivity.class.getName(), next.getComponent().getClassName());
        // The default passed is true, so this passes only when the extra is present and set to
        // false.
        assertFalse(next.getBooleanExtra("my_boolean_key", true));
    }

    @Test
    public void fetchesAppListAndDownloadSettingsThenOpensStartScreen() throws Exception {
        // One answer for the single fetch a fresh splash makes.
        server.enqueue(new MockResponse().setBody(TWO_APPS));
        awaitStart(start(Activity_Splash.class));
        assertEquals(2, AdManager.appList.size());
        // Index 1 is the second JSON entry, so the list keeps the server's order.
        assertEquals("com.example.two", AdManager.appList.get(1).getPackageName());
        assertEquals("true", AppActions.downloadDialogFlag);
        assertEquals("https://example.com/new", AppActions.linkUrl);
    }

    @Test
    public void splashRecreatedDuringTheWaitOpensTheStartScreenOnceAndListsEachAppOnce() throws Exception {
        server.enqueue(new MockResponse().setBody(TWO_APPS));
        // Two answers, because the recreated splash fetches again.
        server.enqueue(new MockResponse().setBody(TWO_APPS));
        ActivityController<Activity_Splash> splash = Robolectric.buildActivity(Activity_Splash.class).setup();
        // Waits only until the first fetch has filled the list, so the recreate below lands while
        // the start delay is still pending.
        for (int i = 0; i < 500 && AdManager.appList.isEmpty(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        splash.recreate();
        awaitStart(splash.get());
        // Both fetches returned the same two apps, and the list still holds 2, not 4, so a second
        // result replaces the list rather than adding to it.
        assertEquals(2, AdManager.appList.size());
        idle(3000);
        // awaitStart already took the one start; three more seconds bring no second start from the
        // destroyed first instance.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void failedFetchStillOpensStartScreenWithListUnchanged() throws Exception {
        // An HTTP 500 answer counts as a failed fetch.
        server.enqueue(new MockResponse().setResponseCode(500));
        awaitStart(start(Activity_Splash.class));
        // With the server gone, the second splash fails to connect at all, a different kind of
        // failure from the 500 above.
        server.shutdown();
        awaitStart(start(Activity_Splash.class));
        // Neither failure put anything in the list, which this test needs to be empty when it
        // begins.
        assertTrue(AdManager.appList.isEmpty());
    }

    @Test
    public void offlineShowsDialogAndRetryFetchesOnceBackOnline() throws Exception {
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        // Kept so the network can be restored later, once the shadow has been told there is none.
        NetworkInfo online = manager.getActiveNetworkInfo();
        // A null active network makes the splash show its retry dialog instead of fetching.
        network.setActiveNetworkInfo(null);
        Activity_Splash splash = start(Activity_Splash.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnretry).performClick();
        assertFalse(dialog.isShowing());
        // Retrying while still offline closes the dialog and shows a new one, and the zero request
        // count below proves nothing was fetched.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, server.getRequestCount());

        network.setActiveNetworkInfo(online);
        server.enqueue(new MockResponse().setBody(TWO_APPS));
        // The retry above made a new dialog, so the button must be taken from the latest one.
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnretry).performClick();
        assertFalse(dialog.isShowing());
        awaitStart(splash);
        // Exactly one request: the offline retry sent none, and the online retry sent just one.
        assertEquals(1, server.getRequestCount());
    }
}
