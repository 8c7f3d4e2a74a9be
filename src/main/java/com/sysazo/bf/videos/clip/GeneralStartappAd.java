package com.sysazo.bf.videos.clip;

import android.app.Activity;
import android.widget.FrameLayout;

import com.startapp.android.publish.ads.banner.Banner;

/**
 * StartApp banner and large ads. StartApp has one banner view, which both slots get. The app id
 * was given to StartAppSDK.init by the splash and home screens. A screen without the slot is
 * left alone.
 */
public class GeneralStartappAd {

    private static GeneralStartappAd instance;

    public static GeneralStartappAd getInstance() {
        if (instance == null) {
            instance = new GeneralStartappAd();
        }
        return instance;
    }

    public void startAppBanner(Activity activity) {
        showAd(activity, activity.findViewById(R.id.banner_container));
    }

    public void startAppNative(Activity activity) {
        showAd(activity, activity.findViewById(R.id.frmlyt_admob_native));
    }

    private void showAd(Activity activity, FrameLayout container) {
        if (container == null) {
            return;
        }
        Banner banner = new Banner(activity);
        container.removeAllViews();
        container.addView(banner);
        banner.loadAd();
    }
}
