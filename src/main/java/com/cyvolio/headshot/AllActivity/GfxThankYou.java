/*
 * Runs the thank-you screen, whose buttons rate, share, show more apps, return home or exit.
 * Exiting, whether through the yes button or back, calls finishAffinity. That closes this activity
 * and the ones below it in the task that share its affinity. The no button opens the home screen
 * again, with a boolean extra set to true.
 */
package com.cyvolio.headshot.AllActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvolio.headshot.others.AppActions;
import com.cyvolio.seisitivity.headshottools.R;

public class GfxThankYou extends AppCompatActivity {

    private void exitApp(View v) {
        finishAffinity();
    }

    private void rateApp(View v) {
        AppActions.rateApp(this);
    }

    private void shareApp(View v) {
        AppActions.shareApp(this);
    }

    private void openMoreApps(View v) {
        AppActions.openMoreApps(this);
    }

    /**
     * Starts a new GfxStartActivity carrying my_boolean_key=true. This screen is not finished, so
     * it stays beneath the new one.
     */
    private void openHomeScreen(View v) {
        startActivity(new Intent(getApplicationContext(), GfxStartActivity.class)
                .putExtra("my_boolean_key", true));
    }

    private void openGiftPage(View v) {
        AppActions.openMoreApps(this);
    }

    /**
     * Back closes the app's activities instead of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);

        LinearLayout rate = findViewById(R.id.rate);
        LinearLayout share = findViewById(R.id.share);
        LinearLayout more = findViewById(R.id.more);
        TextView yes = findViewById(R.id.yes);
        TextView no = findViewById(R.id.no);
        RelativeLayout gift = findViewById(R.id.giftthank);

        yes.setOnClickListener(this::exitApp);

        rate.setOnClickListener(this::rateApp);

        share.setOnClickListener(this::shareApp);

        more.setOnClickListener(this::openMoreApps);

        no.setOnClickListener(this::openHomeScreen);

        gift.setOnClickListener(this::openGiftPage);
    }
}
