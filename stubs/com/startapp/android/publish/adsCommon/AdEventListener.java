// Stand-in for StartApp's ad event listener: the stand-in never serves an ad, so onReceiveAd is never called.
package com.startapp.android.publish.adsCommon;

public interface AdEventListener {
    void onReceiveAd();
}
