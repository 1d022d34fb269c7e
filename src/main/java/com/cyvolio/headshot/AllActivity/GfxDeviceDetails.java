/*
 * Shows device and OS details behind a 5-second loading overlay, along with rotating house images
 * and a banner slot. The timer fills the text views only when it finishes, and its ticks do
 * nothing. The banner is requested again on each resume. The remaining buttons each pass through
 * an interstitial before opening another screen.
 */
package com.cyvolio.headshot.AllActivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvolio.headshot.AdManager;
import com.cyvolio.seisitivity.headshottools.R;

public class GfxDeviceDetails extends AppCompatActivity {

    private RelativeLayout loadingView;

    /**
     * Reads the kernel version from the os.version system property and the rest from Build. It
     * runs only from the timer's onFinish, so until then the views show their layout text.
     */
    public void fillDeviceInfo() {
        ((TextView) findViewById(R.id.osVersion)).setText(System.getProperty("os.version"));
        ((TextView) findViewById(R.id.apiLevel)).setText(String.valueOf(Build.VERSION.SDK_INT));
        ((TextView) findViewById(R.id.device)).setText(String.valueOf(Build.DEVICE));
        ((TextView) findViewById(R.id.product)).setText(String.valueOf(Build.PRODUCT));
        ((TextView) findViewById(R.id.hardware)).setText(String.valueOf(Build.HARDWARE));
        ((TextView) findViewById(R.id.model)).setText(String.valueOf(Build.MODEL));
    }

    /**
     * Opens the main screen instead of finishing this one.
     */
    public void back(View view) {
        startActivity(new Intent(GfxDeviceDetails.this, GfxMainAct.class));
    }

    public void startFreeFire(View view) {
        AdManager.getInstance(GfxDeviceDetails.this).runWithInterstitial(this::openSensitivity);
    }

    private void openSensitivity() {
        startActivity(new Intent(GfxDeviceDetails.this, GfxSensAct.class));
    }

    public void howToUse(View view) {
        AdManager.getInstance(GfxDeviceDetails.this).runWithInterstitial(this::openHowToUse);
    }

    private void openHowToUse() {
        startActivity(new Intent(GfxDeviceDetails.this, GfxHowToAct.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gfx_activity_device_info);
        AdManager.getInstance(GfxDeviceDetails.this).setBannerImage(findViewById(R.id.imgAD));
        AdManager.getInstance(GfxDeviceDetails.this).setRoundImage(findViewById(R.id.gift));
        loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        // 5000 ms in total with 1000 ms ticks; the overlay stays visible until onFinish hides it.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                fillDeviceInfo();
                loadingView.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance(this).showBanner(findViewById(R.id.llContainer), findViewById(R.id.txtSpaceForAd));
    }

}
