/*
 * Static helpers that each build an Intent and start it from the activity passed in, so nothing is
 * kept between calls. The two public static fields are shared process-wide and written from
 * outside this class, and AppTestBase puts them back to null before each test.
 */
package com.cyvolio.headshot.others;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.cyvolio.headshot.AdManager;

/**
 * Share, rate, more-apps and gift actions used by several screens, and the download-dialog
 * settings that the splash takes from the app-list response.
 */
public class AppActions {

    public static String linkUrl;
    public static String downloadDialogFlag;

    /**
     * Web store page prefix; the running package name is appended to it, both in shareApp and in
     * the fallback of rateApp.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text points at this app's own store page, built from the package name at run
        // time.
        intent.putExtra(Intent.EXTRA_TEXT, "Try this app: " + STORE_PAGE + activity.getPackageName());
        activity.startActivity(intent);
    }

    public static void rateApp(Activity activity) {
        try {
            // The market: link goes to a store app first. When nothing can handle it,
            // startActivity throws ActivityNotFoundException and the https store page is opened
            // instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + activity.getPackageName())));
        }
    }

    public static void openMoreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
    }

    // The gift icons on the other screens open the Qureka page through AdManager; this one does too.
    public static void openGift(Activity activity) {
        // Nothing is started here directly; the target comes from the AdManager instance obtained
        // with this activity.
        AdManager.getInstance(activity).openQureka();
    }
}
