/*
 * Loads a remote configuration at startup and copies it into public static fields that other
 * activities read, such as the ad type and photo counters used by PhotoListActivity. onCreate
 * builds the request address dirpath from string resources and wires the start, rate, more-apps
 * and privacy buttons. It then calls getMoreApps, whose GetRequestMoreApp reply arrives in
 * onHttpGetResponse. That handler stores the JSON values, loads banner and native ads for the
 * chosen type, and may show an offer dialog whose button opens a link through rateUs. With no
 * connection, a dialog closes the activity instead.
 */
package com.sysazo.bf.videos.clip.activties;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sysazo.bf.videos.clip.GeneralAdmobAd;
import com.sysazo.bf.videos.clip.GeneralFacebookAd;
import com.sysazo.bf.videos.clip.GeneralStartappAd;
import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.httprequest.GetRequestMoreApp;
import com.sysazo.bf.videos.clip.utility.Connectivity;
import com.sysazo.bf.videos.clip.utility.ConnectivityReceiver;
import com.sysazo.bf.videos.clip.utility.ShareUtility;
import com.loopj.android.http.RequestParams;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements GetRequestMoreApp.HttpGetResponsable, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Path pieces built in onCreate; dirpath ends up as the request address.
     */
    public static String pht,dbname,data,vid,downpath,filepath,filedata,fpath,dirpath;
    public static String directname="girls_dating_app/";
    public static String DIRECTORY_NAME="Hot BF Clips";
    /**
     * Most of the statics below are set only by onHttpGetResponse; they keep their previous
     * values, or Java defaults (null, 0), until a successful reply arrives.
     */
    public static int vidcount;
    public static int maxvidcount;
    public static String video_status;
    public static String tiktikvideos_status;
    public static String tiktikvideo;
    public static int tiktikvideo_maxcounter;
    public static String funnyvideo;
    public static String photo_status;
    public static int photocount;
    public static int maxphotocounter;
    public static String video_call_status;
    public static String video_call;
    public static String policylink;
    public static String fb_ad_status_server;
    public static String fb_banner_server;
    public static String fb_interstitial_server;
    public static String fb_native_server;
    public static String admob_ad_status_server;
    public static String admob_banner_server;
    public static String admob_interstitial_server;
    public static String admob_native_server;
    public static String startapp_ad_status_server;
    public static String admob_openads_server;
    public static String startapp_id_server;
    public static int video_call_no;
    public static int app_adtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK is initialised before the layout is set; the two disable calls stop its own
        // splash and automatic interstitials.
        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_splash);
        data = getString(R.string.path);
        dbname = getString(R.string.filemanager);
        filedata = getString(R.string.filedata);

        findViewById(R.id.cv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four status extras are whatever the last handled reply set, or null if none
                // has been handled yet in this process.
                Intent i = new Intent(getApplicationContext(), HomePageActivity.class);
                i.putExtra("photo_status",photo_status);
                i.putExtra("video_status",video_status);
                i.putExtra("video_call_status",video_call_status);
                i.putExtra("tiktikvideos_status",tiktikvideos_status);
                startActivity(i);
            }
        });

        fpath = getString(R.string.fpath);
        filepath = data + dbname;
        findViewById(R.id.cv_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtility rateUs=new ShareUtility();
                rateUs.RateUsMethod(SplashActivity.this);
            }
        });
        // request URL is assembled from string resources
        downpath = filepath + filedata;
        // The full address is data + dbname + filedata + fpath + directname, and it must be set
        // before getMoreApps runs at the end of onCreate.
        dirpath = downpath + fpath + directname;
        findViewById(R.id.iv_moreapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtility moreApp=new ShareUtility();
                moreApp.MoreApp(SplashActivity.this);
            }
        });

        findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // policylink stays null until the config response has been handled, and till then
                // the tap does nothing.
                if (policylink == null) {
                    return;
                }
                Uri uri = Uri.parse(policylink);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(uri);
                startActivity(i);
            }
        });

        getMoreApps();


    }


        @Override
        public void onNetworkConnectionChanged ( boolean isConnected){

        }

        public void ConnectionEroor () {
            // Its only button finishes the activity, so an offline start has no retry path here.
            AlertDialog alertDialog = new AlertDialog.Builder(SplashActivity.this).create();
            alertDialog.setTitle("Oppos!!! Connection Error!");
            alertDialog.setMessage("Please check your internet connection");
            alertDialog.setIcon(R.drawable.ic_warning);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    finish();
                }
            });
            alertDialog.show();
        }

        public void getMoreApps () {
            if (Connectivity.isConnected(this)) {
                RequestParams params = new RequestParams();
                GetRequestMoreApp getRequest = new GetRequestMoreApp(this);
                // The "moreapp" tag must match the check in onHttpGetResponse, or the reply is
                // treated as an error.
                getRequest.sendRequest(dirpath, params, "moreapp");
            } else {
                ConnectionEroor();
            }

        }



    /**
     * The fallback opens the same link without the task flags, so it differs from the first
     * attempt only in how it is launched. When no app opens the link, a toast says so.
     */
    public void rateUs(String link) {
        Uri uri = Uri
                .parse(link);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(link)));
            } catch (ActivityNotFoundException notFound) {
                Toast.makeText(this, getString(R.string.err_somethingwentwrong), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onHttpGetResponse(JSONObject response, String callerTag) {
        try {
            if (callerTag.equals("moreapp")) {
                // If success is not 1, nothing is stored and no ads or dialog are shown.
                if (response.getInt("success") == 1) {
                    String offer_status = response.getString("hotbfclips_offerstatus");
                    String link = response.getString("hotbfclips_link");
                    String image = response.getString("hotbfclips_offerimage");
                    // getInt and getString throw JSONException when a key is missing. The catch
                    // then stops the method: fields assigned before that key keep their new
                    // values, later fields keep their old ones, and no ads load.
                    app_adtype=response.getInt("hotbfclips_adtype");
                    maxvidcount=response.getInt("hotbfclips_video_counter");
                    video_status=response.getString("hotbfclips_video_status");
                    vid=response.getString("hotbfclips_video");
                    photo_status=response.getString("hotbfclips_photo_status");
                    maxphotocounter=response.getInt("hotbfclips_photo_counter");
                    pht=response.getString("hotbfclips_photo");
                    video_call_status=response.getString("hotbfclips_video_call_status");
                    video_call=response.getString("hotbfclips_video_call");
                    video_call_no=response.getInt("hotbfclips_video_call_no");
                    fb_ad_status_server=response.getString("hotbfclips_fb_ad_status_server");
                    fb_banner_server=response.getString("hotbfclips_fb_banner");
                    fb_interstitial_server=response.getString("hotbfclips_fb_interstitial");
                    fb_native_server=response.getString("hotbfclips_fb_native");
                    admob_ad_status_server=response.getString("hotbfclips_admob_ad_status_server");
                    admob_banner_server=response.getString("hotbfclips_admob_banner");
                    admob_interstitial_server=response.getString("hotbfclips_admob_interstitial");
                    admob_native_server=response.getString("hotbfclips_admob_native");
                    admob_openads_server=response.getString("hotbfclips_admob_openads_server");
                    startapp_ad_status_server=response.getString("hotbfclips_startapp_ad_status_server");
                    startapp_id_server=response.getString("hotbfclips_startapp_ad_id");
                    tiktikvideos_status=response.getString("hotbfclips_tiktikvideos_status");
                    tiktikvideo=response.getString("hotbfclips_tiktikvideos");
                    funnyvideo=response.getString("hotbfclips_funnyvideos");
                    tiktikvideo_maxcounter=response.getInt("hotbfclips_tiktikvideos_counter");
                    policylink=response.getString("policylink");
                    // Ads are requested only after app_adtype is set from this reply.
                    showBannerAds(app_adtype);
                    showNativeAds(app_adtype);

                    // The offer dialog appears only when the status equals "on", ignoring case.
                    if (offer_status.equalsIgnoreCase("on")) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                        View view1 = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_ads_image, (ViewGroup) findViewById(R.id.llFullImage));
                        ImageView iv_full_image = view1.findViewById(R.id.iv_fullimg);
                        view1.findViewById(R.id.btn_install).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rateUs(link);
                            }
                        });
                        // Rewrites an http image address to https before Glide loads it.
                        image = image.replace("http://","https://");
                        Glide.with(this).load(image).into(iv_full_image);
                        builder.setView(view1);
                        builder.create();
                        builder.show();
                    }
                }
            } else {
                // Any other tag only shows a generic error toast.
                Toast.makeText(this, getString(R.string.err_somethingwentwrong), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Maps ad type 1 to 3 to its banner helper; any other value uses the type 2 helper.
     */
    private void showBannerAds(int ads_id) {

        switch (ads_id) {

            case 1: {
                // Admob AD call
               GeneralAdmobAd.getInstance().loadBannerAd(this);
                break;
            }
            case 2:
                //  fb AD call
                GeneralFacebookAd.getInstance().fbBanner(this);
                break;
            case 3:
                //  startapp call
                GeneralStartappAd.getInstance().startAppBanner(this);
                break;
            default:
                GeneralFacebookAd.getInstance().fbBanner(this);
                break;
        }

    }

    /**
     * Same mapping as showBannerAds, but for native ads.
     */
    private void showNativeAds(int ads_id) {

        switch (ads_id) {

            case 1: {
                // Admob AD call
                GeneralAdmobAd.getInstance().loadAdmobNativeLarge(this);
                break;
            }
            case 2:
                //  fb AD call
                GeneralFacebookAd.getInstance().fbNativeAD(this);
                break;
            case 3:
                //  startapp call
                GeneralStartappAd.getInstance().startAppNative(this);
                break;
            default:
                GeneralFacebookAd.getInstance().fbNativeAD(this);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // The transition is set and MoreAppActivity is started before super.onBackPressed closes
        // this screen.
        overridePendingTransition(R.anim.fade_in_activity, R.anim.push_right_activity);
        Intent intent = new Intent(getApplicationContext(), MoreAppActivity.class);
        startActivity(intent);
        super.onBackPressed();

    }
}
