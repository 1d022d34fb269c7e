/*
 * Keeps one shared ad controller that every screen reaches through getInstance, which also points
 * the static activity used by all later calls at the caller. initAds registers a readiness
 * listener and starts Unity Ads; when the banner placement is ready, a banner loads in the
 * background and waits in pendingBanner. A screen then calls showBanner from onResume, which
 * places that banner and preloads the next one. runWithInterstitial puts an interstitial in front
 * of navigation and runs the callback when the ad ends or fails to show. House images rotate
 * through fixed drawable arrays, one step per call, and their clicks open web pages in a custom
 * tab.
 */
package com.cyvolio.headshot;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.cyvolio.headshot.api.AppListResponse;
import com.cyvolio.seisitivity.headshottools.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

    private static AdManager instance;
    /**
     * Replaced on every getInstance call, so banner views, Glide loads and custom tabs use
     * whichever activity asked for the instance last.
     */
    private static Activity activity;

    /**
     * Filled by the splash screen from the API response and read by the more-apps grid. Each
     * response replaces its contents.
     */
    public static List<AppListResponse.AppInfo> appList = new ArrayList<>();

    private String appId = "YOUR_UNITY_GAME_ID";

    /**
     * bannerPlacementId is also compared in onUnityAdsReady to decide when a banner preload
     * starts.
     */
    private String interstitialPlacementId = "Interstitial_Android";
    private String bannerPlacementId = "Banner_Android";

    /**
     * Each array is walked by its own index field below, and the index is incremented before use.
     * With 11 round images, the first call shows element 1 and the eleventh call wraps back to
     * element 0.
     */
    private int[] roundImages = {R.drawable.round1, R.drawable.round2, R.drawable.round3, R.drawable.round4,
            R.drawable.round5, R.drawable.round6, R.drawable.round7, R.drawable.round8,
            R.drawable.round9, R.drawable.round10, R.drawable.round11};

    private int[] bannerImages = {R.drawable.banner1, R.drawable.banner2, R.drawable.banner3, R.drawable.banner4,
            R.drawable.banner5, R.drawable.banner6, R.drawable.banner7};

    private int[] nativeImages = {R.drawable.native1, R.drawable.native2, R.drawable.native3, R.drawable.native4,
            R.drawable.native5, R.drawable.native6, R.drawable.native7, R.drawable.native8,
            R.drawable.native9, R.drawable.native10, R.drawable.native11, R.drawable.native12,
            R.drawable.native13, R.drawable.native14, R.drawable.native15, R.drawable.native16,
            R.drawable.native17, R.drawable.native18};

    public int[] gameImages = {R.drawable.game1, R.drawable.game2, R.drawable.game3, R.drawable.game4,
            R.drawable.game5, R.drawable.game6, R.drawable.game7};

    /**
     * All indices start at 0 and are shared by every screen, because the instance is a single
     * shared object.
     */
    private int roundIndex;
    private int bannerIndex;
    private int nativeIndex;
    private int gameIndex;

    /**
     * A banner that finished loading while no container was given, kept until the next showBanner
     * uses it. Null means no banner is waiting, so the next showBanner starts a fresh load and
     * shows the banner only when it arrives.
     */
    private BannerView pendingBanner;

    public interface AdCallback {
        void onAdFinished();
    }

    public static AdManager getInstance(Activity act) {
        activity = act;
        if (instance == null)
            instance = new AdManager();
        return instance;
    }

    // Shows a preloaded banner in the container, or loads one, then preloads the next.
    private void loadBanner(LinearLayout wrapper, TextView fallbackText) {
        // No banner is waiting, so one is created and loaded; onBannerLoaded decides whether to
        // show it now or keep it.
        if (pendingBanner == null) {
            final BannerView newBanner = new BannerView(activity, bannerPlacementId, new UnityBannerSize(320, 50));

            newBanner.setListener(new BannerView.IListener() {
                @Override
                public void onBannerLoaded(BannerView bannerAdView) {
                    // Null arguments mark a background preload, so the banner is parked for the
                    // next showBanner instead of being shown.
                    if (wrapper == null || fallbackText == null) {
                        pendingBanner = bannerAdView;
                        return;
                    }

                    // removeAllViews drops whatever the container held before, including an
                    // earlier banner, and the fallback text is hidden.
                    bannerView = bannerAdView;
                    fallbackText.setVisibility(View.GONE);
                    wrapper.removeAllViews();
                    wrapper.addView(bannerView);

                    // Clearing first matters: the recursive loadBanner(null, null) then sees no
                    // waiting banner and starts the next background load.
                    pendingBanner = null;
                    loadBanner(null, null);
                }

                @Override
                public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                }

                @Override
                public void onBannerClick(BannerView bannerAdView) {
                }

                @Override
                public void onBannerLeftApplication(BannerView bannerAdView) {
                }
            });

            newBanner.load();
        } else {
            // A preload request while a banner is already waiting returns at once, so the waiting
            // banner is not replaced.
            if (wrapper == null || fallbackText == null) {
                return;
            }
            // The waiting banner appears immediately, and its successor starts loading right
            // after.
            bannerView = pendingBanner;
            fallbackText.setVisibility(View.GONE);
            wrapper.removeAllViews();
            wrapper.addView(bannerView);

            pendingBanner = null;
            loadBanner(null, null);
        }
    }

    /**
     * The callback may be null. Otherwise it runs once the show completes, whatever the completion
     * state, or at once when the show fails. If neither listener method fires, the callback never
     * runs.
     */
    private void showInterstitial(AdCallback callback) {
        UnityAds.show(activity, interstitialPlacementId, new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                if (callback != null)
                    callback.onAdFinished();
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                if (callback != null)
                    callback.onAdFinished();
            }
        });
    }

    /**
     * The banner most recently placed into a container.
     */
    private BannerView bannerView;

    /**
     * The listener is added before initialize so that the banner's ready event triggers a preload.
     * Every call adds one more listener, and the splash calls this on each successful connectivity
     * check.
     */
    public void initAds() {
        UnityAds.addListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                if (placementId.equals(bannerPlacementId))
                    loadBanner(null, null);
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            }

            @Override
            public void onUnityAdsStart(String s) {
            }
        });

        // The third argument is the test-mode flag. Neither the success nor the failure of
        // initialization is acted on here.
        UnityAds.initialize(activity, appId, false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
            }
        });
    }

    /**
     * Opens a fixed page in a custom tab tinted with the app color. setPackage limits the intent
     * to one browser package, so launchUrl throws ActivityNotFoundException when that package is
     * not installed.
     */
    public void openGamezop() {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.appcolor));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.launchUrl(activity, Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID"));
    }

    /**
     * Built the same way as openGamezop with a different URL. The banner, native and round image
     * clicks all lead here.
     */
    public void openQureka() {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.appcolor));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.launchUrl(activity, Uri.parse("http://your-qureka-id.win.qureka.com"));
    }

    /**
     * Screens call this from onResume, so a waiting banner appears as soon as the screen is back
     * in front.
     */
    public void showBanner(LinearLayout wrapper, TextView fallbackText) {
        loadBanner(wrapper, fallbackText);
    }

    /**
     * bannerImages has 7 entries, so successive calls show indices 1 to 6, then 0, 1 and so on.
     * Each screen that calls this advances the shared index.
     */
    public void setBannerImage(ImageView bannerImage) {
        ++bannerIndex;
        if (bannerIndex >= bannerImages.length)
            bannerIndex = 0;
        bannerImage.setImageResource(bannerImages[bannerIndex]);
        bannerImage.setVisibility(View.VISIBLE);
        bannerImage.setOnClickListener(this::onBannerImageClick);
    }

    public void runWithInterstitial(AdCallback callback) {
        showInterstitial(callback);
    }

    /**
     * Follows the same rotation as setBannerImage over the 7 game images, but its click opens the
     * other page.
     */
    public void setGameImage(ImageView gameImage) {
        ++gameIndex;
        if (gameIndex >= gameImages.length)
            gameIndex = 0;
        gameImage.setImageResource(gameImages[gameIndex]);
        gameImage.setVisibility(View.VISIBLE);
        gameImage.setOnClickListener(this::onGameImageClick);
    }

    public void setNativeImage(ImageView nativeImage) {
        ++nativeIndex;
        if (nativeIndex >= nativeImages.length)
            nativeIndex = 0;
        nativeImage.setImageResource(nativeImages[nativeIndex]);
        nativeImage.setVisibility(View.VISIBLE);
        nativeImage.setOnClickListener(this::onNativeImageClick);
    }

    /**
     * Round images are loaded as animated GIFs through Glide against the current activity. Unlike
     * the other setters, this one does not change the view's visibility.
     */
    public void setRoundImage(ImageView roundImage) {
        ++roundIndex;
        if (roundIndex >= roundImages.length)
            roundIndex = 0;
        Glide.with(activity).asGif().load(roundImages[roundIndex]).into(roundImage);
        roundImage.setOnClickListener(this::onRoundImageClick);
    }

    private void onBannerImageClick(View v) {
        openQureka();
    }

    private void onGameImageClick(View v) {
        openGamezop();
    }

    private void onNativeImageClick(View v) {
        openQureka();
    }

    private void onRoundImageClick(View v) {
        openQureka();
    }

}
