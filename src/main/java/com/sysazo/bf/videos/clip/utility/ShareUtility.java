/*
 * Starts the store page for this app or the in-app more-apps screen from whatever Activity is
 * passed in.
 */
package com.sysazo.bf.videos.clip.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.sysazo.bf.videos.clip.activties.MoreAppActivity;

public class ShareUtility {

    /**
     * Opens this app's store page: the market scheme first, the http store page when nothing handles it.
     */
    public void RateUsMethod(Activity activity) {
        // The package name is read at run time, so the link follows the applicationId of the build
        // that runs.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY together with NEW_DOCUMENT and MULTIPLE_TASK opens the store in its own task,
        // which is not kept once left.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    public void MoreApp(Activity activity) {
        activity.startActivity(new Intent(activity, MoreAppActivity.class));
    }
}
