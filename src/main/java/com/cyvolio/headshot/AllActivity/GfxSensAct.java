/*
 * Shows five sliders whose values are echoed as numbers in matching labels, plus a start button
 * that stays locked behind a loading overlay for five seconds after the screen opens. When that
 * delay ends, the countdown relabels the button, sets its tag to 1 and makes it clickable.
 * startFreeFire then reads the tag to decide whether a click launches the game. The tag is the
 * only state shared between the timer and the click handler. onResume refreshes the banner, and
 * back and howToUse open sibling screens.
 */
package com.cyvolio.headshot.AllActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvolio.headshot.AdManager;
import com.cyvolio.seisitivity.headshottools.R;

public class GfxSensAct extends AppCompatActivity {

    private TextView sensitivityText1, sensitivityText2, sensitivityText3, sensitivityText4, sensitivityText5;
    private Button startButton;
    private RelativeLayout loadingView;

    /**
     * Starts the device details screen on top of this one instead of finishing this one, so this
     * screen stays on the back stack.
     */
    public void back(View view) {
        startActivity(new Intent(this, GfxDeviceDetails.class));
    }

    public void howToUse(View view) {
        startActivity(new Intent(this, GfxHowToAct.class));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gfx_activity_sensitivity);
        AdManager.getInstance(GfxSensAct.this).setRoundImage(findViewById(R.id.gift));

        startButton = findViewById(R.id.start);
        SeekBar seekBar1 = findViewById(R.id.SeekBarId);
        SeekBar seekBar2 = findViewById(R.id.SeekBarId2);
        SeekBar seekBar3 = findViewById(R.id.SeekBarId3);
        SeekBar seekBar4 = findViewById(R.id.SeekBarId4);
        SeekBar seekBar5 = findViewById(R.id.SeekBarId5);

        sensitivityText1 = findViewById(R.id.textView);
        sensitivityText2 = findViewById(R.id.textView2);
        sensitivityText3 = findViewById(R.id.textView3);
        sensitivityText4 = findViewById(R.id.textView4);
        sensitivityText5 = findViewById(R.id.textView5);
        loadingView = findViewById(R.id.loading_view);
        // The overlay is visible and the button unclickable from creation until onFinish. Without
        // both, a tap could arrive before the tag is set to 1.
        loadingView.setVisibility(View.VISIBLE);
        startButton.setClickable(false);
        // The timer runs 5000 ms in 1000 ms ticks. onTick is empty, so only onFinish matters, and
        // it fires about five seconds after onCreate.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                GfxSensAct.this.startButton.setText("Start Game(AD)");
                // startFreeFire checks for this value. A tag of 0 would leave clicks without
                // effect.
                GfxSensAct.this.startButton.setTag(1);
                GfxSensAct.this.startButton.setClickable(true);
                loadingView.setVisibility(View.GONE);
            }
        }.start();

        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress + "" turns the int into its decimal text, so progress 42 shows "42".
                // fromUser is ignored, so the label also follows programmatic changes.
                sensitivityText1.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sensitivityText2.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sensitivityText3.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sensitivityText4.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sensitivityText5.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    /**
     * This runs on every return to the foreground, so the banner is reloaded each time and not
     * only at creation.
     */
    protected void onResume() {
        super.onResume();
        //===========================BANNER==================
        AdManager.getInstance(this).showBanner(findViewById(R.id.llContainer), findViewById(R.id.txtSpaceForAd));
    }

    public void startFreeFire(View view) {
        // The tag is compared through its string form, so an Integer 1 and a "1" string both pass.
        // A tag of 0 makes the click do nothing.
        if (Integer.parseInt(view.getTag() + "") != 0) {
            Intent launchIntent = null;
            // Any exception from the lookup is swallowed and leaves launchIntent null, which sends
            // the user to the store page below.
            try {
                launchIntent = getPackageManager().getLaunchIntentForPackage("com.dts.freefireth");
            } catch (Exception e) {
            }
            // A null intent means no launchable app exists for that package, so the store listing
            // for the same package id opens instead.
            if (launchIntent == null) {
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dts.freefireth")));
            } else {
                startActivity(launchIntent);
            }
        }

    }
}
