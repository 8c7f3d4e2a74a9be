// Stand-in for Google Mobile Ads (AdMob) InterstitialAd: a load never reports an ad, so nothing is ever shown
// and neither the unit id nor the listener needs keeping.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /** No ad is ever served, so the listener is never told one loaded. */
    public void loadAd(AdRequest adRequest) {
    }

    /** There is never a loaded ad to show. */
    public void show() {
    }
}
