/*
 * Base class for the screen tests. Before each test it resets the process-wide ad and
 * download-dialog state. It also offers static helpers to start screens, advance the main looper,
 * take the next started Intent and assert its target, register fake apps in Robolectric's package
 * manager, and parse app-list JSON with Gson.
 */
package com.cyvolio.headshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ImageView;

import com.cyvolio.headshot.api.AppListResponse;
import com.cyvolio.headshot.others.AppActions;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** Shared set-up and checks for the screen tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Same prefix as the app's web store pages, so an expected URL is STORE plus a package name.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Before
    public void freshAdManager() throws Exception {
        // The ad rotation lives in a process-wide instance; each test starts from a new one.
        Field instance = AdManager.class.getDeclaredField("instance");
        // Reflection is needed because the field is private; set with a null target works because
        // the field is static.
        instance.setAccessible(true);
        instance.set(null, null);
        // appList is static too and would otherwise keep the apps added by an earlier test.
        AdManager.appList.clear();
        AppActions.downloadDialogFlag = null;
        AppActions.linkUrl = null;
    }

    static <T extends Activity> T start(Class<T> screen) {
        // Runs the full launch lifecycle and returns the resumed activity.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** The next intent the app sent, which must exist. */
    static Intent sent() {
        // Each call takes one recorded intent off the queue, so consecutive asserts check intents
        // in the order they were started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    static void assertOpened(Class<?> screen) {
        // An intent with no component, such as a plain view link, fails here with a
        // NullPointerException rather than an assertion message.
        assertEquals(screen.getName(), sent().getComponent().getClassName());
    }

    static void assertViewing(String url) {
        Intent intent = sent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    static void assertCustomTab(String url) {
        Intent intent = sent();
        // A custom tab is recognised by the explicit browser package set on the intent;
        // assertViewing does not check the package.
        assertEquals("com.android.chrome", intent.getPackage());
        assertEquals(url, intent.getDataString());
    }

    static int shownRes(ImageView image) {
        // Works only for a drawable created from a resource, whose id the shadow then reports.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Makes only https links openable, as on a device without a store app. */
    static void onlyBrowserInstalled() {
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so market: links fail and the code's https fallback runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handle("browser", Intent.ACTION_VIEW, Intent.CATEGORY_DEFAULT).addDataScheme("https");
    }

    /** Installs an app with a launcher activity. */
    static void install(String pkg) {
        handle(pkg, Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
    }

    private static IntentFilter handle(String pkg, String action, String category) {
        // Registers a fake activity named pkg.Main, e.g. x.y gets x.y.Main, and returns its filter
        // so callers can add data schemes to it.
        ComponentName activity = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // IfNotPresent lets a second call for the same package just add another filter to the
        // existing activity.
        packages.addActivityIfNotPresent(activity);
        packages.addIntentFilterForActivity(activity, filter);
        return filter;
    }

    static AppListResponse response(String json) {
        return new Gson().fromJson(json, AppListResponse.class);
    }
}
