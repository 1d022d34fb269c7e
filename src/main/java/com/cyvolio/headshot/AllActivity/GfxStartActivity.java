/*
 * Runs the home screen, with a navigation drawer, ad placements and dialogs for privacy, a
 * download prompt and exit. onCreate wires each drawer row and home tile to a small private
 * handler that takes a View, so each can be passed as a method reference. Several drawer handlers
 * also close the drawer after acting. The main and more-games screens are reached through
 * AdManager.runWithInterstitial, and each activity is started only from the ad callback.
 * drawerLayout is assigned in onCreate and read by the toggle, back and close handlers, so none of
 * them may run before it.
 */
package com.cyvolio.headshot.AllActivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cyvolio.headshot.AdManager;
import com.cyvolio.headshot.others.AppActions;
import com.cyvolio.headshot.others.AppController;
import com.cyvolio.seisitivity.headshottools.R;
import com.google.android.material.navigation.NavigationView;

public class GfxStartActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Assigned in onCreate. Every handler that opens or closes the drawer dereferences it, so they
     * all rely on onCreate having run.
     */
    private DrawerLayout drawerLayout;


    /**
     * Opens AppActions.linkUrl in whichever app handles a VIEW intent for that URI.
     */
    private void openLink(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(AppActions.linkUrl)));
    }

    /**
     * Works on the START-side drawer: an open drawer is closed, and otherwise it is opened.
     */
    private void toggleDrawer(View v) {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else drawerLayout.openDrawer(GravityCompat.START);
    }

    private void shareApp(View v) {
        AppActions.shareApp(this);
    }

    private void rateApp(View v) {
        AppActions.rateApp(this);
    }

    private void showPrivacy(View v) {
        showPrivacyDialog();
    }

    private void shareAndCloseDrawer(View v) {
        AppActions.shareApp(this);
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    private void openMoreGames(View v) {
        // The target activity starts only inside onAdFinished, so opening it waits until AdManager
        // calls back.
        AdManager.getInstance(this).runWithInterstitial(new AdManager.AdCallback() {
            @Override
            public void onAdFinished() {
                startActivity(new Intent(GfxStartActivity.this, MoreGameActivity.class));
            }
        });
    }

    private void rateAndCloseDrawer(View v) {
        AppActions.rateApp(this);
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    private void showPrivacyAndCloseDrawer(View v) {
        showPrivacyDialog();
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    private void closeDrawer(View v) {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    private void openGift(View v) {
        AppActions.openMoreApps(this);
    }

    private void openMainScreen() {
        startActivity(new Intent(this, GfxMainAct.class));
    }

    private void openMainAfterAd(View v) {
        AdManager.getInstance(this).runWithInterstitial(() -> openMainScreen());
    }

    /**
     * Dismisses the exit dialog, then finishes this activity only. Activities below it in the task
     * are left as they are.
     */
    private void exitApp(Dialog exit, View v) {
        if (exit.isShowing()) exit.dismiss();
        finish();
        exit.dismiss();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every menu item just closes the drawer. Returning true marks the selection as handled.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // A back press with the drawer open only closes the drawer.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {

            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // With the drawer closed, the exit dialog appears only when AppController's adList is
            // null or empty. super.onBackPressed is never called, so otherwise back has no effect
            // here.
            if (AppController.getInstance().adList == null || AppController.getInstance().adList.isEmpty()) {
                showExitDialog();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gfx_activity_home);

        // matches treats "true" as a whole-string regex, so only that exact text shows the prompt.
        // A null flag is stopped by the first check before matches runs.
        if (AppActions.downloadDialogFlag != null && AppActions.downloadDialogFlag.matches("true")) {
            Dialog downloadDialog = new Dialog(this, R.style.Theme_Dialog);
            downloadDialog.setContentView(R.layout.dig_rd);
            // A non-cancelable dialog ignores back and outside taps. Its one button opens the link
            // without dismissing the dialog.
            downloadDialog.setCancelable(false);
            downloadDialog.findViewById(R.id.down).setOnClickListener(this::openLink);
            downloadDialog.show();
        }
/*==========drawer=========*/

        drawerLayout =

                findViewById(R.id.drawer_layout);
        // The toggle is built without a toolbar. Opening and closing go through the custom
        // drawer_menu view below, and the toggle mainly drives the arrow drawable.
        ActionBarDrawerToggle toggle =


                new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));

        // This is called after the listener is added, so the indicator reflects whether the drawer
        // is open right now.
        toggle.syncState();



        findViewById(R.id.drawer_menu).setOnClickListener(this::toggleDrawer);
        LinearLayout sharenav = findViewById(R.id.sharenav);
        ImageView gameImage = findViewById(R.id.imgGame);
        AdManager.getInstance(GfxStartActivity.this).setGameImage(gameImage);

        sharenav.setOnClickListener(this::
                shareAndCloseDrawer);
        LinearLayout morenav = findViewById(R.id.morenav);
        morenav.setOnClickListener(this::
                openMoreGames);
        LinearLayout ratenav = findViewById(R.id.ratenav);
        ratenav.setOnClickListener(this::
                rateAndCloseDrawer);
        LinearLayout privacynav = findViewById(R.id.privacynav);
        privacynav.setOnClickListener(this::
                showPrivacyAndCloseDrawer);
        LinearLayout homenav = findViewById(R.id.homenav);
        homenav.setOnClickListener(this::
                closeDrawer);
/*============ID===========================================*/

        LinearLayout start = findViewById(R.id.start);

        LinearLayout share = findViewById(R.id.share);
        LinearLayout rate = findViewById(R.id.rate);
        LinearLayout privacy = findViewById(R.id.privacy);

        ImageView giftimg = findViewById(R.id.gift);
        giftimg.setOnClickListener(this::
                openGift);

        // The start tile opens GfxMainAct only from the interstitial callback, by way of
        // openMainScreen.
        start.setOnClickListener(this::
                openMainAfterAd);

        share.setOnClickListener(this::
                shareApp);
        rate.setOnClickListener(this::
                rateApp);
        privacy.setOnClickListener(this::
                showPrivacy);

    }

    /**
     * The ad images and banner are reassigned on each resume, so they refresh whenever this screen
     * becomes visible again.
     */
    protected void onResume() {
        super.onResume();

        AdManager.getInstance(GfxStartActivity.this).setRoundImage(findViewById(R.id.imgad1));
        AdManager.getInstance(GfxStartActivity.this).setRoundImage(findViewById(R.id.imgad2));
        AdManager.getInstance(GfxStartActivity.this).setNativeImage(findViewById(R.id.imgQc1));
        AdManager.getInstance(GfxStartActivity.this).showBanner(findViewById(R.id.llContainer), findViewById(R.id.txtSpaceForAd));
    }

    public void showPrivacyDialog() {
        final Dialog privacyDialog = new Dialog(this);
        privacyDialog.setContentView(R.layout.privacy_dialog);
        privacyDialog.setCancelable(true);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        privacyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WebView webView = privacyDialog.findViewById(R.id.webView1);
        AdManager.getInstance(GfxStartActivity.this).setBannerImage(privacyDialog.findViewById(R.id.imgad));

        webView.loadUrl("https://privacy.example/policy/home");

        // Link taps are loaded into the same WebView, so navigation stays inside the dialog rather
        // than opening another app.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView wv, String url) {
                wv.loadUrl(url);
                return false;
            }

        });
        privacyDialog.findViewById(R.id.no).setOnClickListener(view -> privacyDialog.dismiss());
        privacyDialog.show();
    }

    public void showExitDialog() {
        final Dialog exit = new Dialog(this);
        exit.setContentView(R.layout.exit_dialog);
        exit.setCancelable(true);
        exit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Hiding the home button leaves the dialog with only the no and yes actions.
        exit.findViewById(R.id.home).setVisibility(View.GONE);
        exit.findViewById(R.id.no).setOnClickListener(view -> exit.dismiss());

        AdManager.getInstance(GfxStartActivity.this).setNativeImage(exit.findViewById(R.id.imgNative));
        exit.findViewById(R.id.yes).setOnClickListener(view ->
                exitApp(exit, view));
        exit.show();
    }
}
