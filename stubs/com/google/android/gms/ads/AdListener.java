// Stand-in for Google Mobile Ads (AdMob) AdListener: the stand-in never serves an ad, so onAdLoaded is never called.
package com.google.android.gms.ads;

public interface AdListener {
    void onAdLoaded();
}
