package com.sysazo.bf.videos.clip;

import android.app.Activity;
import android.app.Application;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.AdEventListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.sysazo.bf.videos.clip.activties.SplashActivity;

/**
 * The app's Application, named in the manifest. The screens also make fresh, unattached instances
 * only to show an interstitial, so each method works with the Activity it is handed, never with
 * this object's own Context. Each ad is shown as soon as its network reports it loaded.
 */
public class application extends Application {

    /**
     * AdMob interstitial with the unit id SplashActivity got from the config.
     */
    public void intersitialAdsLoad(Activity activity) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(SplashActivity.admob_interstitial_server);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Facebook interstitial with the placement id SplashActivity got from the config.
     */
    public void fbAdsLoad(Activity activity) {
        final com.facebook.ads.InterstitialAd interstitialAd =
                new com.facebook.ads.InterstitialAd(activity, SplashActivity.fb_interstitial_server);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * StartApp interstitial. The app id was given to StartAppSDK.init by the splash and home
     * screens.
     */
    public void startAppAd(Activity activity) {
        final StartAppAd startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd() {
                startAppAd.showAd();
            }
        });
    }
}
