/*
 * Runs a graphics settings screen with three spinners, for resolution, frame rate and quality,
 * plus toggle-style buttons. The chosen positions live in public static fields, so they outlive
 * any one instance of this screen for the life of the process. setSelection restores them when the
 * screen is recreated, and each adapter reads them to highlight the chosen dropdown row. The
 * changeBackground methods flip a button between two styles, using its tag as a 0/1 flag.
 * startFreeFire uses the same flag: a first click starts a five-second delay that sets the tag to
 * 1, and a later click launches the game.
 */
package com.cyvolio.headshot.AllActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvolio.headshot.AdManager;
import com.cyvolio.seisitivity.headshottools.R;

public class GfxgfxAct extends AppCompatActivity {
    /**
     * Holds an index into resolutionOptions, written by the spinner listener and read by the
     * dropdown highlight and setSelection. The default 0 means the first entry, "960".
     */
    public static int selectedResolution= 0;
    public static int selectedFps= 0;
    public static int selectedQuality= 0;
    private RelativeLayout loadingView;

    /**
     * These arrays are display text only. The code stores positions, never strings, so reordering
     * an array changes what a stored index selects.
     */
    private final String[] resolutionOptions = {"960", "1280", "1440", "1600", "1920", "2560"};
    private final String[] fpsOptions = {"30 FPS", "40 FPS", "90 FPS", "120 FPS", "144 FPS"};
    private final String[] qualityOptions = {"Smooth", "Balanced", "HD", "HDR", "ULTRA HD"};

    public void back(View v) {
        startActivity(new Intent(this, GfxMainAct.class));
    }

    /**
     * The tag works as a two-state flag. A non-zero tag gives a white background, black text and
     * tag 0; a tag of 0 gives the spinner background, white text and tag 1. Two clicks therefore
     * return the button to its starting state.
     */
    public void changeBackground(View view) {
        @SuppressLint("ResourceType") Button button = (Button) view;
        if (Integer.parseInt(view.getTag() + "") != 0) {
            view.setBackgroundResource(R.drawable.whitebg);
            button.setTextColor(getApplicationContext().getResources().getColorStateList(R.color.black));
            view.setTag(0);
        } else {
            view.setBackgroundResource(R.drawable.bg_spinner);
            button.setTextColor(getApplicationContext().getResources().getColorStateList(R.color.white));
            view.setTag(1);
        }
    }
    /**
     * Flips the same way as changeBackground but with the styles swapped: a non-zero tag gives the
     * spinner background and white text.
     */
    public void changeBackground1(View view) {
        @SuppressLint("ResourceType") Button button = (Button) view;
        if (Integer.parseInt(view.getTag() + "") != 0) {
            view.setBackgroundResource(R.drawable.bg_spinner);
            button.setTextColor(getApplicationContext().getResources().getColorStateList(R.color.white));
            view.setTag(0);
        } else {
            view.setBackgroundResource(R.drawable.whitebg);
            button.setTextColor(getApplicationContext().getResources().getColorStateList(R.color.black));
            view.setTag(1);
        }


    }public void changeBackground2(View view) {
        // Behaves exactly like changeBackground: a non-zero tag turns the button white with black
        // text and clears the tag.
        @SuppressLint("ResourceType") Button button = (Button) view;
        if (Integer.parseInt(view.getTag() + "") != 0) {
            view.setBackgroundResource(R.drawable.whitebg);
            button.setTextColor(getApplicationContext().getResources().getColorStateList(R.color.black));
            view.setTag(0);
        } else {
            view.setBackgroundResource(R.drawable.bg_spinner);
            button.setTextColor(getApplicationContext().getResources().getColorStateList(R.color.white));
            view.setTag(1);
        }


    }public void changeBackground3(View view) {
        // Also matches changeBackground step for step, toggling the tag between 0 and 1 along with
        // the two styles.
        @SuppressLint("ResourceType") Button button = (Button) view;
        if (Integer.parseInt(view.getTag() + "") != 0) {
            view.setBackgroundResource(R.drawable.whitebg);
            button.setTextColor(getApplicationContext().getResources().getColorStateList(R.color.black));
            view.setTag(0);
        } else {
            view.setBackgroundResource(R.drawable.bg_spinner);
            button.setTextColor(getApplicationContext().getResources().getColorStateList(R.color.white));
            view.setTag(1);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gfx_activity_gfx);
        AdManager.getInstance(GfxgfxAct.this).setRoundImage(findViewById(R.id.gift));
        AdManager.getInstance(GfxgfxAct.this).setBannerImage(findViewById(R.id.imgAD));
        AdManager.getInstance(GfxgfxAct.this).setBannerImage(findViewById(R.id.imgQc1));
        loadingView = findViewById(R.id.loading_view);
        Spinner resolutionSpinner = findViewById(R.id.spin1);
        Spinner fpsSpinner = findViewById(R.id.spin2);
        Spinner qualitySpinner = findViewById(R.id.spin3);
// The overlay starts hidden. startFreeFire shows it only while its countdown runs.
loadingView.setVisibility(View.GONE);
        // Listener for Resolution Spinner

        resolutionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Change selected item color to white
                if (view != null) ((TextView) view).setTextColor(Color.WHITE);
                // The guard above covers selection events that arrive with no row view. Picking
                // "1440", for example, stores 2.
                selectedResolution = pos; // Store the selected position
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        fpsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Change selected item color to white
                if (view != null) ((TextView) view).setTextColor(Color.WHITE);
                selectedFps = pos; // Store the selected position
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        qualitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Change selected item color to white
                if (view != null) ((TextView) view).setTextColor(Color.WHITE);
                selectedQuality = pos; // Store the selected position
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // Adapter for Resolution Spinner
        ArrayAdapter<String> resolutionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, resolutionOptions) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Passing null instead of convertView makes the superclass build a fresh row on
                // each call. The stored index gets slectspin and every other row gets
                // unselectspinbg, so selectedResolution 2 highlights "1440".
                View view = super.getDropDownView(position, null, parent);
                if (position == selectedResolution) {
                    view.setBackgroundResource(R.drawable.slectspin);
                } else {
                    view.setBackgroundResource(R.drawable.unselectspinbg);

                }
                return view;
            }
        };
        // Dropdown rows use spinner_item, while the closed spinner uses the platform
        // simple_spinner_item. That layout's root is a TextView, which the listener's cast relies
        // on.
        resolutionAdapter.setDropDownViewResource(R.layout.spinner_item);
        resolutionSpinner.setAdapter(resolutionAdapter);
        // Restores the stored static index, so a recreated screen shows the last choice. The
        // listener then writes back the same value instead of resetting it to 0.
        resolutionSpinner.setSelection(selectedResolution);
        // Adapter for FPS Spinner
        ArrayAdapter<String> fpsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, fpsOptions) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);
                if (position == selectedFps) {
                    view.setBackgroundResource(R.drawable.slectspin);
                } else {
                    view.setBackgroundResource(R.drawable.unselectspinbg);

                }
                return view;
            }
        };
        fpsAdapter.setDropDownViewResource(R.layout.spinner_item);
        fpsSpinner.setAdapter(fpsAdapter);
        fpsSpinner.setSelection(selectedFps);
        // Adapter for Graphics Mode Spinner
        ArrayAdapter<String> qualityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, qualityOptions) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);
                if (position == selectedQuality) {
                    view.setBackgroundResource(R.drawable.slectspin);
                } else {
                    view.setBackgroundResource(R.drawable.unselectspinbg);

                }
                return view;
            }
        };
        qualityAdapter.setDropDownViewResource(R.layout.spinner_item);
        qualitySpinner.setAdapter(qualityAdapter);
        qualitySpinner.setSelection(selectedQuality);

    }

    protected void onResume() {
        super.onResume();
        //===========================BANNER==================
        AdManager.getInstance(GfxgfxAct.this).showBanner(findViewById(R.id.llContainer), findViewById(R.id.txtSpaceForAd));
    }

    /**
     * A tag of 1 takes the launch branch. A tag of 0 starts the loading delay, which sets the tag
     * to 1.
     */
    public void startFreeFire(View v) {

        Button button = (Button) v;
        if (Integer.parseInt(v.getTag() + "") != 0) {
            Intent launchIntent = null;
            try {
                // A failed lookup is printed and leaves launchIntent null, so the store listing
                // opens instead.
                launchIntent = getPackageManager().getLaunchIntentForPackage("com.dts.freefireth");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (launchIntent == null) {
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dts.freefireth")));
            } else {
                startActivity(launchIntent);
            }
        } else {


// Disable the button and show the loading view
            v.setClickable(false);
            // The button was made unclickable just above, and the overlay stays up for the 5000 ms
            // countdown. Repeated taps therefore cannot start extra timers.
            loadingView.setVisibility(View.VISIBLE);

// Countdown timer for 5 seconds
            new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Change button text and update tag after 5 seconds
                    button.setText("Start Game(AD)");
                    // With the tag now 1, the next click goes to the launch branch.
                    v.setTag(1);
                    v.setClickable(true);
                    loadingView.setVisibility(View.GONE);
                }
            }.start();

        }

    }
}
