/*
 * Shows the home menu and routes each card tap to its screen. onCreate needs an extras bundle and
 * sets card visibility from four status strings. It also counts creations in
 * SplashActivity.vidcount to space out interstitial ads, and loads banner and native ads by
 * SplashActivity.app_adtype. The video-call card starts a permission chain in which
 * permissionForInternet, permissionForCamera and permissionForAudio each check one step and
 * request at most one permission. onRequestPermissionsResult picks up after each answer until
 * VideoCallListPicActivity opens.
 */
package com.sysazo.bf.videos.clip.activties;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.sysazo.bf.videos.clip.GeneralAdmobAd;
import com.sysazo.bf.videos.clip.GeneralFacebookAd;
import com.sysazo.bf.videos.clip.GeneralStartappAd;
import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.application;
import com.sysazo.bf.videos.clip.tikvideos.TikVideoActivity;
import com.sysazo.bf.videos.clip.utility.MarshMallowPermission;
import com.sysazo.bf.videos.clip.utility.ShareUtility;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * Home menu. Card visibility comes from intent extras, and the video-call card runs an internet,
 * camera, audio permission chain before the call list (VideoCallListPicActivity) opens.
 */
public class HomePageActivity extends BaseActivity implements View.OnClickListener {

    CardView cv_photos,cv_videos,cv_tiktikvideos,cv_video_call,cv_moreapp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The StartApp SDK is set up before any ad call below, and its splash and automatic
        // interstitial ads are turned off.
        StartAppSDK.init(this, getString(R.string.startappads_app_id),true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        Bundle b= getIntent().getExtras();

        // Without extras, the screen closes before any layout is set, so none of the view lookups
        // below run.
        if(b == null)
        {
            finish();
            return;
        }
        setContentView(R.layout.activity_home_page);

        String photos_status=b.getString("photo_status");
        String video_status=b.getString("video_status");
        String video_call_status=b.getString("video_call_status");
        String tiktik_status=b.getString("tiktikvideos_status");

        cv_photos=findViewById(R.id.cv_photos);
        cv_videos=findViewById(R.id.cv_videos);
        cv_tiktikvideos=findViewById(R.id.cv_tiktikvideos);
        cv_video_call=findViewById(R.id.cv_video_call);
        cv_moreapp=findViewById(R.id.cv_moreapp);


        // on shows a card, and off or an empty string hides it; any other value leaves the
        // visibility the layout gave it.
        if(photos_status.equals("on")){
            cv_photos.setVisibility(View.VISIBLE);
        }else if(photos_status.equals("off")||photos_status.equals("")){
            cv_photos.setVisibility(View.GONE);
        }


        if(video_status.equals("on")){
            cv_videos.setVisibility(View.VISIBLE);
        }else if(video_status.equals("off")||video_status.equals("")){
            cv_videos.setVisibility(View.GONE);
        }

        if(tiktik_status.equals("on")){
            cv_tiktikvideos.setVisibility(View.VISIBLE);
        }else if(tiktik_status.equals("off")||tiktik_status.equals("")){
            cv_tiktikvideos.setVisibility(View.GONE);
        }

        if(video_call_status.equals("on")){
            cv_video_call.setVisibility(View.VISIBLE);
        }else if(video_call_status.equals("off")||video_call_status.equals("")){
            cv_video_call.setVisibility(View.GONE);
        }

        cv_photos.setOnClickListener(this);
        cv_videos.setOnClickListener(this);
        cv_tiktikvideos.setOnClickListener(this);
        cv_video_call.setOnClickListener(this);
        cv_moreapp.setOnClickListener(this);

        // vidcount is a static counter on SplashActivity, incremented before the compare. With
        // maxvidcount 3, creations raise it to 1, 2, then 3, which shows an interstitial and
        // resets it to 0. The equality test fires only when the count lands exactly on
        // maxvidcount.
        if(++SplashActivity.vidcount== SplashActivity.maxvidcount)
        {
            intertitalsADs(SplashActivity.app_adtype);
            SplashActivity.vidcount=0;
        }

        showBannerAds(SplashActivity.app_adtype);
        showNativeAds(SplashActivity.app_adtype);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }else if (id == R.id.action_moreapp) {     //More Apps
            // The market scheme opens the store app; if nothing handles it, the
            // ActivityNotFoundException branch opens the store's web page for the same package.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK starts it as a task of its own.
            goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {

                startActivity(goMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        //Calling the super class onBackPressed
        super.onBackPressed();
        //enabling the exit transition
        overridePendingTransition(R.anim.fade_in_activity, R.anim.push_right_activity);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.cv_photos:
                startActivity(new Intent(HomePageActivity.this,PhotoListActivity.class));
                break;

            case R.id.cv_videos:
                startActivity(new Intent(HomePageActivity.this,VideoListActivity.class));
                break;

            case R.id.cv_tiktikvideos:
                Intent i=new Intent(HomePageActivity.this, TikVideoActivity.class);
                // The type extra is set to tiktik for TikVideoActivity.
                i.putExtra("type","tiktik");
                startActivity(i);
                break;
            case R.id.cv_video_call:
                // Starts the permission chain rather than opening the call list directly.
                permissionForInternet();
                break;

            case R.id.cv_moreapp:
                new ShareUtility().MoreApp(HomePageActivity.this);
                break;
        }
    }

    /**
     * Picks the interstitial by ad type: 1 uses intersitialAdsLoad, 2 fbAdsLoad and 3 startAppAd,
     * and any other value falls back to fbAdsLoad, the same as 2. A new application object is
     * built for each call.
     */
    private void intertitalsADs(int adtype) {

        application appads=new application();

        if (adtype==1){
            appads.intersitialAdsLoad(this);
        }else if (adtype==2){
            appads.fbAdsLoad(this);
        }else if (adtype==3){
            appads.startAppAd(this);
        }else {
            appads.fbAdsLoad(this);
        }

    }


    /**
     * Same mapping as intertitalsADs: 1 uses GeneralAdmobAd, 3 GeneralStartappAd, and 2 or any
     * other value GeneralFacebookAd.
     */
    private void showBannerAds(int adtype) {
        if (adtype==1){
            GeneralAdmobAd.getInstance().loadBannerAd(this);
        }else if(adtype==2){
            GeneralFacebookAd.getInstance().fbBanner(this);
        }else if(adtype==3){
            GeneralStartappAd.getInstance().startAppBanner(this);
        }else {
            GeneralFacebookAd.getInstance().fbBanner(this);
        }
    }

    /**
     * Large native ad, chosen by the same type mapping as the banner.
     */
    private void showNativeAds(int adtype){
        if(adtype==1){
            GeneralAdmobAd.getInstance().loadAdmobNativeLarge(this);
        }else if(adtype==2){
            GeneralFacebookAd.getInstance().fbNativeAD(this);
        }else if(adtype==3){
            GeneralStartappAd.getInstance().startAppNative(this);
        }else {
            GeneralFacebookAd.getInstance().fbNativeAD(this);
        }
    }

    /**
     * Each step requests at most one permission and returns. The chain internet, network state,
     * camera, audio, call list resumes from onRequestPermissionsResult when a request is
     * answered.
     */
    private void permissionForInternet() {

        MarshMallowPermission permission = new MarshMallowPermission( this);

        // Internet is asked first, then network state; only when both are held does the chain move
        // on to the camera step.
        if(!permission.checkPermissionForInternet()){
            permission.requestPermissionForInternet();
        }else if(!permission.checkPermissionforAccessNetWorkState())
        {
            permission.requestPermissionForAccessNetWorkState();
        }else if(!permission.checkPermissionforAccessNetWorkState())
        {
            permission.requestPermissionForAccessNetWorkState();
        }else{
            permissionForCamera();
        }
    }


    public void permissionForCamera()
    {

        MarshMallowPermission permission = new MarshMallowPermission(HomePageActivity.this);
        // A missing camera permission is requested and the method returns. The answer comes back
        // under CAMERA_PERMISSION_REQUEST_CODE and, if granted, calls permissionForAudio.
        if(!permission.checkPermissionForCamera())
        {
            permission.requestPermissionForCamera();
            return;
        }else{
            permissionForAudio();

        }
    }


    /**
     * The last link in the chain. The transition is set before the call list starts.
     */
    public void permissionForAudio()
    {

        MarshMallowPermission permission = new MarshMallowPermission(HomePageActivity.this);
        if(!permission.checkPermissionForAudio())
        {
            permission.requestPermissionForAudio();
            return;
        }else{
            //opening the room activity
            overridePendingTransition(R.anim.fade_in_activity, R.anim.push_right_activity);
            startActivity(new Intent(getApplicationContext(), VideoCallListPicActivity.class));

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  String permissions[],
                                           int[] grantResults) {
        // The super call runs BaseActivity's handling first; for the internet and network codes it
        // may already show the settings dialog when the denial is permanent.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MarshMallowPermission.CAMERA_PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Start other permission request on success of camera permission
                    permissionForAudio();

                } else {
                    // Any camera denial, including a cancelled request with empty results, shows
                    // the settings dialog and ends the chain; tapping the card again restarts it.
                    showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "start camera", "camera permission", "camera"));
                }
                break;

            }
            case MarshMallowPermission.AUDIO_PERMISSION_REQUEST_CODE: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //opening the room activity
                    overridePendingTransition(R.anim.fade_in_activity, R.anim.push_right_activity);
                    // Same start as the granted branch of permissionForAudio, reached when the
                    // audio request is answered with a grant.
                    startActivity(new Intent(getApplicationContext(), VideoCallListPicActivity.class));

                } else {
                    // The three format arguments name the action, the permission and the feature
                    // in the settings message.
                    showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "record audio", "audio permission", "audio"));

                }
                break;
            }

            case MarshMallowPermission.INTERNET_PERMISSION_REQUEST_CODE:
            case MarshMallowPermission.NETWORK_STATE_PERMISSION_REQUEST_CODE: {


                // A grant of either network permission moves on to the camera step, and
                // permissionForCamera skips ahead when the camera permission is already held.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Start camera permission request on success of network permission
                    permissionForCamera();

                } else {
                    // When a rationale is still possible, or the request was cancelled, nothing
                    // happens and the user must tap the card again. Otherwise the chain continues
                    // only if the permission was in fact granted.
                    if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {

                            permissionForCamera();
                        }
                    }
                }
                break;
            }
        }

    }

}
