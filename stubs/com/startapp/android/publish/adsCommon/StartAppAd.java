// Stand-in for StartApp's StartAppAd (interstitial): a load never reports an ad, so nothing is ever shown; the splash and auto-interstitial switches have nothing to turn off.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    /** No ad is ever served, so the listener is never told one arrived. */
    public void loadAd(AdEventListener adEventListener) {
    }

    /** There is never a received ad to show. */
    public void showAd() {
    }
}
