// Stand-in for Google Mobile Ads (AdMob) AdSize: names the two sizes the app asks for; nothing is rendered at either.
package com.google.android.gms.ads;

public enum AdSize {
    BANNER,
    MEDIUM_RECTANGLE
}
