// Stand-in for Facebook Audience Network AdView: an empty FrameLayout that serves no ad and renders nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final String placementId;

    /** The stand-in draws nothing, so the size is not kept. */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    /** No ad is ever served: the view stays empty. */
    public void loadAd() {
    }
}
