// Stand-in for Facebook Audience Network AdSize: names the two sizes the app asks for; nothing is rendered at either.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50,
    RECTANGLE_HEIGHT_250
}
