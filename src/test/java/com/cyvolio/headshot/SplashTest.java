package com.cyvolio.headshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvolio.headshot.AllActivity.Activity_Splash;
import com.cyvolio.headshot.AllActivity.GfxStartActivity;
import com.cyvolio.headshot.api.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ApiClient.baseUrl = server.url("/").toString();
        AdManager.appList.clear();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void fetchesAppListThenOpensStartScreen() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"apps\":["
                + "{\"appName\":\"One\",\"iconUrl\":\"http://localhost/1.png\",\"packageName\":\"com.example.one\"},"
                + "{\"appName\":\"Two\",\"iconUrl\":\"http://localhost/2.png\",\"packageName\":\"com.example.two\"}]}"));
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();

        long end = System.currentTimeMillis() + 10000;
        while (AdManager.appList.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("com.example.two", AdManager.appList.get(1).getPackageName());
        shadowOf(Looper.getMainLooper()).idleFor(2500, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GfxStartActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("my_boolean_key", true));
        assertTrue(splash.isFinishing());
    }
}
