// Stand-in for StartApp's Banner view: an empty FrameLayout that serves no ad and renders nothing.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Context context) {
        super(context);
    }

    /** No ad is ever served: the view stays empty. */
    public void loadAd() {
    }
}
