// Stand-in for Google Mobile Ads (AdMob) AdView: an empty FrameLayout that serves no ad and renders nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    /** The stand-in draws nothing, so the size is not kept. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** No ad is ever served: the view stays empty. */
    public void loadAd(AdRequest adRequest) {
    }
}
