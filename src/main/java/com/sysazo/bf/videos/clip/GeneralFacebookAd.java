package com.sysazo.bf.videos.clip;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.sysazo.bf.videos.clip.activties.SplashActivity;

/**
 * Facebook banner and large ads. The large slot (a NativeAdLayout) gets a 250dp-high banner with
 * the native placement id. A screen without the slot is left alone.
 */
public class GeneralFacebookAd {

    private static GeneralFacebookAd instance;

    public static GeneralFacebookAd getInstance() {
        if (instance == null) {
            instance = new GeneralFacebookAd();
        }
        return instance;
    }

    public void fbBanner(Activity activity) {
        FrameLayout container = activity.findViewById(R.id.banner_container);
        if (container == null) {
            return;
        }
        showAd(activity, container, SplashActivity.fb_banner_server, AdSize.BANNER_HEIGHT_50);
    }

    public void fbNativeAD(Activity activity) {
        NativeAdLayout container = activity.findViewById(R.id.native_ad_container);
        if (container == null) {
            return;
        }
        showAd(activity, container, SplashActivity.fb_native_server, AdSize.RECTANGLE_HEIGHT_250);
    }

    /**
     * For a list row: the ad goes into the row's NativeAdLayout, which the adapter has made
     * visible. The FrameLayout is the AdMob slot and is not used here.
     */
    public void fbNativeADForAdapter(Activity activity, FrameLayout frameLayout, NativeAdLayout nativeAdLayout) {
        showAd(activity, nativeAdLayout, SplashActivity.fb_native_server, AdSize.RECTANGLE_HEIGHT_250);
    }

    private void showAd(Activity activity, FrameLayout container, String placementId, AdSize adSize) {
        AdView adView = new AdView(activity, placementId, adSize);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd();
    }
}
