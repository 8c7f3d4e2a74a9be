/*
 * Shows a grid of other apps, with rate and exit buttons and ads chosen by
 * SplashActivity.app_adtype. onCreate binds MoreAppAdapter to moreAppList. getMoreApps then sends
 * one request with SplashActivity.dirpath when Connectivity reports a connection, and shows an
 * error dialog otherwise. onHttpGetResponse fills moreAppList from the reply and refreshes the
 * grid.
 */
package com.sysazo.bf.videos.clip.activties;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.sysazo.bf.videos.clip.GeneralAdmobAd;
import com.sysazo.bf.videos.clip.GeneralFacebookAd;
import com.sysazo.bf.videos.clip.GeneralStartappAd;
import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.adapter.MoreAppAdapter;
import com.sysazo.bf.videos.clip.application;
import com.sysazo.bf.videos.clip.httprequest.GetRequestMoreApp;
import com.sysazo.bf.videos.clip.models.MoreApp;
import com.sysazo.bf.videos.clip.utility.Connectivity;
import com.sysazo.bf.videos.clip.utility.ConnectivityReceiver;
import com.sysazo.bf.videos.clip.utility.ShareUtility;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppActivity extends BaseActivity implements GetRequestMoreApp.HttpGetResponsable, ConnectivityReceiver.ConnectivityReceiverListener {

    private static final String TAG = "MoreAppActivity";
    GridView gvmoreapps;
    MoreAppAdapter moreAppAdapter;
    /**
     * Filled only by onHttpGetResponse; the adapter is given this list in onCreate.
     */
    private List<MoreApp> moreAppList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        findViewById(R.id.txtrate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtility().RateUsMethod(MoreAppActivity.this);
            }
        });
        findViewById(R.id.txtexit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this screen and the activities below it in the task that
                // share its affinity.
                ActivityCompat.finishAffinity(MoreAppActivity.this);
            }
        });

        gvmoreapps=findViewById(R.id.gvMoreapps);
        moreAppAdapter=new MoreAppAdapter(this,moreAppList);
        gvmoreapps.setAdapter(moreAppAdapter);

        intertitalsADs(SplashActivity.app_adtype);
        showBannerAds(SplashActivity.app_adtype);

        // Called last, after the adapter is attached, so any reply has a grid to refresh.
        getMoreApps();
    }



    /**
     * Tapping OK finishes this screen, so with no connection the user goes back instead of seeing
     * an empty grid.
     */
    public void ConnectionEroor() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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

    public void getMoreApps() {
        if(Connectivity.isConnected(MoreAppActivity.this))
        {
            RequestParams params = new RequestParams();
            GetRequestMoreApp adhttpGetRequest = new GetRequestMoreApp(MoreAppActivity.this);
            // The tag moreapp is the value onHttpGetResponse checks before parsing.
            adhttpGetRequest.sendRequest(SplashActivity.dirpath,params, "moreapp");

        }else{
            ConnectionEroor();
        }

    }

    @Override
    public void onHttpGetResponse(JSONObject response, String requestCode) {
        try {
            // Fire the event depending on the type of the request
            if (requestCode.equals("moreapp")) {
                // success 1 means the MoreApps array is parsed; any other value leaves the list as
                // it is and shows no message.
                int success = response.getInt("success");
                if (success == 1) {
                    // Get the array of the apps
                   JSONArray Arr =response.getJSONArray("MoreApps");

                    int lengthJsonArr = Arr.length();
                    for (int k = 0; k < lengthJsonArr; k++) {
                        // Get object form  index k
                        final JSONObject jsonObjectMoreApp = (JSONObject) Arr.get(k);

                        MoreApp moreApp=new MoreApp();
                        moreApp.setName(jsonObjectMoreApp.getString("name"));
                        moreApp.setImage(jsonObjectMoreApp.getString("image"));
                        moreApp.setUrl(jsonObjectMoreApp.getString("url"));
                        moreApp.setRate(jsonObjectMoreApp.getString("rate"));
                        // Entries are appended, so a later response adds to those already shown.
                        moreAppList.add(moreApp);
                    }
                    // If entry k lacks a key, a JSONException skips this line. Entries 0 to k-1
                    // stay in the list, and the catch refreshes the grid.
                    moreAppAdapter.notifyDataSetChanged();
                }
            }else{
                // A reply for any other tag is not parsed; it only shows the error toast.
                Toast.makeText(MoreAppActivity.this, getString(R.string.err_somethingwentwrong), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Refreshes the grid with whatever entries were added before the failure, then shows
            // the error toast.
            moreAppAdapter.notifyDataSetChanged();
            Toast.makeText(MoreAppActivity.this, getString(R.string.err_somethingwentwrong), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Banner by ad type: 1 uses GeneralAdmobAd, 3 GeneralStartappAd, and 2 or any other value
     * GeneralFacebookAd.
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
     * Interstitial by the same type mapping; a new application object is built for each call and
     * none is kept.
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

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

}
