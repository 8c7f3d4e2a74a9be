// Stand-in for Facebook Audience Network InterstitialAdListener: the stand-in never serves an ad, so onAdLoaded is never called.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdLoaded();
}
