// Stand-in for the Unity Ads SDK, which no registry here serves: no ads are fetched or shown.
package com.unity3d.services.banners;

public class UnityBannerSize {
    /**
     * Width and height are dropped, unlike the SDK, which keeps them.
     */
    public UnityBannerSize(int width, int height) {
    }
}
