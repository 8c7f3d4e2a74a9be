/*
 * Shows a waiting screen with ads, fetches a list of video links, and six seconds later replaces
 * itself with the call screen for one link picked at random. onCreate bumps the visit counter in
 * SplashActivity, loads ads for the configured ad type, sends the fetch and then starts the timer
 * thread. The fetch reply fills moreAppList on the main thread while the timer thread reads it, so
 * only links that arrive within the six seconds can be picked. onDestroy interrupts the timer, so
 * a closed screen launches nothing.
 */
package com.sysazo.bf.videos.clip.activties;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.sysazo.bf.videos.clip.GeneralAdmobAd;
import com.sysazo.bf.videos.clip.GeneralFacebookAd;
import com.sysazo.bf.videos.clip.GeneralStartappAd;
import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.application;
import com.sysazo.bf.videos.clip.httprequest.GetRequestFragment;
import com.sysazo.bf.videos.clip.models.MoreApp;
import com.sysazo.bf.videos.clip.utility.Connectivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoConnectionActivity extends BaseActivity implements GetRequestFragment.HttpGetResponsable {

    ImageView iv_animationcouplegif;
    // Filled on the main thread and read by the timer thread, so access is synchronized.
    private List<MoreApp> moreAppList = Collections.synchronizedList(new ArrayList<MoreApp>());
    private Thread timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_connection);

        LottieAnimationView lottieAnimationView = findViewById(R.id.lottie);

        // Each video screen adds one to the counter in SplashActivity per visit; only the visit
        // that makes it equal maxvidcount loads an interstitial and resets it to zero, so with a
        // maximum of 3 every third visit shows one.
        SplashActivity.vidcount++;
        if (SplashActivity.vidcount == SplashActivity.maxvidcount) {
            intertitalsADs(SplashActivity.app_adtype);
            SplashActivity.vidcount = 0;
        }

        showBannerAds(SplashActivity.app_adtype);
        showNativeAds(SplashActivity.app_adtype);

        // The fetch is sent before the timer starts, so its reply has the full six seconds to fill
        // moreAppList.
        getListApps();
        timerLister();
    }

    // Waits six seconds, then opens the call screen with a random video from the loaded list.
    // onDestroy interrupts the wait, so a screen closed before then opens nothing.
    private void timerLister() {
        timer = new Thread() {
            public void run() {
                try {
                    synchronized (this) {
                        // Nothing notifies this thread's own monitor, so only the timeout or an
                        // interrupt ends the wait; an interrupt sent before the wait begins still
                        // makes wait throw at once.
                        wait(6000);
                    }
                } catch (InterruptedException ex) {
                    // the screen was closed during the pause
                    return;
                }
                // Finishing first removes this screen from the back stack, so leaving the call
                // screen does not come back here.
                VideoConnectionActivity.this.finish();
                // Picks a number from 1 to video_call_no inclusive, or to the number of links
                // loaded when fewer have come, and reads link no - 1. With no link loaded (a failed
                // or late fetch, or no connection) the screen only closes.
                int links = Math.min(SplashActivity.video_call_no, moreAppList.size());
                if (links < 1) {
                    return;
                }
                // nextInt(links) yields 0 to links - 1, so no runs from 1 to links; with five
                // allowed calls and three links loaded, no is 1, 2 or 3 and index 0 to 2 is read.
                int no = new Random().nextInt((links - 1) + 1) + 1;
                overridePendingTransition(R.anim.fade_in_activity, R.anim.push_right_activity);
                Intent intent = new Intent(VideoConnectionActivity.this, VideoCallActivity.class);
                // Only the url, which came from "link", is passed on; the name read from "id" is
                // not used here.
                intent.putExtra("title", moreAppList.get(no - 1).getUrl());
                startActivity(intent);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // timer is always set in onCreate before this runs; once run is past its wait, as when run
        // itself calls finish, the interrupt has no effect.
        timer.interrupt();
        super.onDestroy();
    }

    private void getListApps() {
        // Without a connection no request is sent, so moreAppList stays empty and the screen
        // closes either through the dialog's OK or when the timer ends.
        if (Connectivity.isConnected(this)) {
            RequestParams requestParams = new RequestParams();
            GetRequestFragment getRequest = new GetRequestFragment(this);
            getRequest.sendRequest(SplashActivity.dirpath, requestParams, "datalist");

        } else {
            ConnectionEroor();
        }
    }

    /**
     * OK calls finish, which leads to onDestroy and so also stops the pending timer.
     */
    public void ConnectionEroor() {
        AlertDialog alertDialog = new AlertDialog.Builder(VideoConnectionActivity.this).create();
        alertDialog.setTitle("Oops!!! Connection Error!");
        alertDialog.setMessage("Please check your internet connection");
        alertDialog.setIcon(R.drawable.ic_warning);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onHttpGetResponse(JSONObject response, String requestTag) {

        try {
            // The "datalist" reply must hold a "message" array of objects with string "id" and
            // "link" fields; each becomes one MoreApp appended to moreAppList.
            if (requestTag.equals("datalist")) {

                JSONArray jsonArray = response.getJSONArray("message");

                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {

                    JSONObject obj = (JSONObject) jsonArray.get(i);
                    MoreApp moreApp = new MoreApp();

                    moreApp.setName(obj.getString("id"));
                    moreApp.setUrl(obj.getString("link"));
                    moreAppList.add(moreApp);
                }
            } else {

                Toast.makeText(this, getString(R.string.err_somethingwentwrong), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {

            // A missing key or wrong type ends the loop, but items added before the bad one stay
            // in moreAppList and can still be picked by the timer.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_moreapp) {
            // Opens this package's page in the store app; when no app handles that scheme, the
            // catch opens the same page in a browser.
            Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in_activity, R.anim.push_right_activity);
        finish();
    }


    /**
     * Ad type 1 loads the interstitial through the AdMob loader, 3 through StartApp, and 2 or any
     * other value through the Facebook loader.
     */
    private void intertitalsADs(int app_adtype) {
        application application = new application();
        if (app_adtype == 1) {
            application.intersitialAdsLoad(this);
        } else if (app_adtype == 2) {
            application.fbAdsLoad(this);
        } else if (app_adtype == 3) {
            application.startAppAd(this);
        } else {
            application.fbAdsLoad(this);
        }
    }

    /**
     * Same type mapping as the interstitial: 1 AdMob, 3 StartApp, anything else Facebook.
     */
    private void showBannerAds(int app_adtype) {
        if (app_adtype == 1) {
            GeneralAdmobAd.getInstance().loadBannerAd(this);
        } else if (app_adtype == 2) {
            GeneralFacebookAd.getInstance().fbBanner(this);
        } else if (app_adtype == 3) {
            GeneralStartappAd.getInstance().startAppBanner(this);
        } else {
            GeneralFacebookAd.getInstance().fbBanner(this);
        }
    }

    /**
     * Native ads follow the same mapping, with the large AdMob layout for type 1.
     */
    private void showNativeAds(int app_adtype) {
        if (app_adtype == 1) {
            GeneralAdmobAd.getInstance().loadAdmobNativeLarge(this);
        } else if (app_adtype == 2) {
            GeneralFacebookAd.getInstance().fbNativeAD(this);
        } else if (app_adtype == 3) {
            GeneralStartappAd.getInstance().startAppNative(this);
        } else {
            GeneralFacebookAd.getInstance().fbNativeAD(this);
        }
    }
}
