package com.sysazo.bf.videos.clip;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sysazo.bf.videos.clip.activties.SplashActivity;

/**
 * AdMob banner and large ads. The large slot gets a medium-rectangle banner with the native unit
 * id. A screen without the slot is left alone.
 */
public class GeneralAdmobAd {

    private static GeneralAdmobAd instance;

    public static GeneralAdmobAd getInstance() {
        if (instance == null) {
            instance = new GeneralAdmobAd();
        }
        return instance;
    }

    public void loadBannerAd(Activity activity) {
        FrameLayout container = activity.findViewById(R.id.banner_container);
        if (container == null) {
            return;
        }
        showAd(activity, container, SplashActivity.admob_banner_server, AdSize.BANNER);
    }

    public void loadAdmobNativeLarge(Activity activity) {
        FrameLayout container = activity.findViewById(R.id.frmlyt_admob_native);
        if (container == null) {
            return;
        }
        showAd(activity, container, SplashActivity.admob_native_server, AdSize.MEDIUM_RECTANGLE);
    }

    /**
     * For a list row: the ad goes into the row's FrameLayout, which the adapter has made visible.
     * The NativeAdLayout is the Facebook slot and is not used here.
     */
    public void loadAdmobNativeLargeForAdapter(Activity activity, FrameLayout frameLayout, NativeAdLayout nativeAdLayout) {
        showAd(activity, frameLayout, SplashActivity.admob_native_server, AdSize.MEDIUM_RECTANGLE);
    }

    private void showAd(Activity activity, FrameLayout container, String adUnitId, AdSize adSize) {
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
