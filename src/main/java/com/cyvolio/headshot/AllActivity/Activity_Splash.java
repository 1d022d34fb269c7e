/*
 * Splash screen that checks connectivity, starts the ads and fetches the remote app list, then
 * opens the start screen after a delay and an interstitial. With no connected network it shows a
 * retry dialog instead, and each retry runs the whole check again. A response body fills
 * AdManager.appList and two AppActions fields that later screens read. Both fetch outcomes end in
 * scheduleStart, which posts to the handler so that onDestroy can cancel the pending navigation.
 */
package com.cyvolio.headshot.AllActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvolio.headshot.AdManager;
import com.cyvolio.headshot.api.ApiClient;
import com.cyvolio.headshot.api.ApiService;
import com.cyvolio.headshot.api.AppListResponse;
import com.cyvolio.headshot.others.AppActions;
import com.cyvolio.seisitivity.headshottools.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Splash extends AppCompatActivity {
    /**
     * Created on the main thread, so the runnables posted to it run there.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gfx_activity_splash);
        loadAppList();
    }

    private void loadAppList() {
        // Ads are initialized only once a network is seen, and again on every retry that finds
        // one.
        if (isNetworkAvailable(Activity_Splash.this)) {
            AdManager.getInstance(Activity_Splash.this).initAds();

            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            apiService.getAppList().enqueue(new Callback<AppListResponse>() {
                @Override
                public void onFailure(Call<AppListResponse> call, Throwable t) {
                    // A failed fetch still moves on, and later screens use whatever list is
                    // already held.
                    call.cancel();
                    scheduleStart();
                }

                @Override
                public void onResponse(Call<AppListResponse> call, Response<AppListResponse> response) {
                    // A null body leaves the shared list unchanged, and navigation proceeds either
                    // way. A body replaces the list, so a splash created again lists each app once.
                    if (response.body() != null) {
                        AdManager.appList.clear();
                        AdManager.appList.addAll(response.body().getApps());
                        // Stored in static fields so that later screens can read these values
                        // without the response.
                        AppActions.downloadDialogFlag = response.body().getDownloadDialogFlag();
                        AppActions.linkUrl = response.body().getLinkUrl();
                    }
                    scheduleStart();
                }
            });
        } else {
            showNoInternetDialog();
        }
    }

    private void openStartScreen() {
        // The splash passes false for this key, while the exit screen's home actions pass true.
        startActivity(new Intent(Activity_Splash.this, GfxStartActivity.class).putExtra("my_boolean_key", false));
        // Finishing removes the splash, so going back from the start screen does not return here.
        finish();
    }

    private void openStartAfterDelay() {
        // The start screen opens only from the interstitial callback, which runs after the ad ends
        // or fails to show.
        AdManager.getInstance(Activity_Splash.this).runWithInterstitial(this::openStartScreen);
    }

    public void scheduleStart() {
        // Waits 2500 ms after the fetch ends, whatever its outcome, unless this splash is gone.
        if (!isDestroyed()) handler.postDelayed(this::openStartAfterDelay, 2500);
    }

    @Override
    protected void onDestroy() {
        // A splash left or recreated during the wait does not open the start screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showNoInternetDialog() {
        final Dialog dialog = new Dialog(Activity_Splash.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_no_internet);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Button btnretry = dialog.findViewById(R.id.btnretry);
        btnretry.setOnClickListener(view -> {
            // The dialog is dismissed before the retry, and a retry that still finds no network
            // builds a new dialog.
            dialog.dismiss();
            loadAppList();
        });
        dialog.show();
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
