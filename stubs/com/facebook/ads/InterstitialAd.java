// Stand-in for Facebook Audience Network InterstitialAd: a load never reports an ad, so nothing is ever shown
// and neither the placement id nor the listener needs keeping.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
    }

    /** No ad is ever served, so the listener is never told one loaded. */
    public void loadAd() {
    }

    /** There is never a loaded ad to show. */
    public void show() {
    }
}
