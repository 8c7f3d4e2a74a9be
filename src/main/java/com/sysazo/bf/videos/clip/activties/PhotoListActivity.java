/*
 * Shows a one-column list of items fetched from the server, with plain Object ad placeholders and
 * one trailing Boolean marker mixed in. onCreate sets up the RecyclerView over listPhoto and calls
 * getPhotoList. That method sends a GetRequest2, and its reply arrives in onHttpGetResponse, which
 * fills the list, inserts placeholders and notifies the adapter. Failures and empty replies go
 * through setLastRecord, showErrorLayout or showEmptyLayout. The static counters and ad type held
 * by SplashActivity decide when an interstitial is shown and which banner loads.
 */
package com.sysazo.bf.videos.clip.activties;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sysazo.bf.videos.clip.GeneralAdmobAd;
import com.sysazo.bf.videos.clip.GeneralFacebookAd;
import com.sysazo.bf.videos.clip.GeneralStartappAd;
import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.adapter.PhotoRecyclerListAdapter;
import com.sysazo.bf.videos.clip.application;
import com.sysazo.bf.videos.clip.httprequest.GetRequest2;
import com.sysazo.bf.videos.clip.models.Data;
import com.sysazo.bf.videos.clip.models.VideoDetail;
import com.sysazo.bf.videos.clip.utility.Connectivity;
import com.sysazo.bf.videos.clip.utility.Constants;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class PhotoListActivity extends BaseActivity implements GetRequest2.HttpGetResponsable {

    private RecyclerView rvPhotoList;
    private PhotoRecyclerListAdapter photoRecyclerListAdapter;
    /**
     * Holds VideoDetail items, placeholder Objects and a final Boolean; the adapter is given this
     * same list, so every change here needs a notifyDataSetChanged call.
     */
    private List<Object> listPhoto = new ArrayList();
    private ProgressBar pb_loader;
    private RelativeLayout rlviewerror;
    PhotoListActivity activityRef;
    /**
     * Zero means the next reply replaces and shuffles the list; any other value appends to it. The
     * retry button resets it to zero.
     */
    private int count = 0;
    /**
     * Collects every received VideoDetail in arrival order, with no placeholders and no shuffling.
     */
    private List<VideoDetail> listPhotoOriginal = new ArrayList<>();
    /**
     * Start index for the next run of placeholder inserts, recomputed after each reply.
     */
    private int listsize = 0;
    boolean loading = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list);
        activityRef=this;
        rvPhotoList = findViewById(R.id.rcv_list);
        pb_loader = findViewById(R.id.pb_loader);
        rlviewerror=findViewById(R.id.rlerrorview);
        rlviewerror.setVisibility(View.GONE);
        GridLayoutManager manager;
        manager = new GridLayoutManager(this, 1);
        rvPhotoList.setLayoutManager(manager);
        photoRecyclerListAdapter = new PhotoRecyclerListAdapter(activityRef,listPhoto);
        rvPhotoList.setAdapter(photoRecyclerListAdapter);
        rvPhotoList.setNestedScrollingEnabled(false);
        pb_loader.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        pb_loader.setVisibility(View.VISIBLE);
        listPhoto.clear();
        getPhotoList();
        // The counter is static, so it counts openings across instances; with maxphotocounter 3,
        // the third opening shows an interstitial and the count resets to 0.
        SplashActivity.photocount++;
        if (SplashActivity.photocount==SplashActivity.maxphotocounter)
        {
            intertitalsADs(SplashActivity.app_adtype);
            SplashActivity.photocount=0;
        }
        showBannerAds(SplashActivity.app_adtype);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Tries the store app's market URI first; if no activity handles it, the catch opens the
        // same package page as a web URL.
        if (item.getItemId() == R.id.action_moreapp) {
            Uri uri = Uri
                    .parse("market://details?id=" + getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + getPackageName())));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then the exit animation is set and finish is called.
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in_activity, R.anim.push_right_activity);
        finish();
    }
    private void intertitalsADs(int ads_id) {
        application obj=new application();

        // Type 1, 2 and 3 each pick a different loader on a fresh application object; any other
        // value falls back to the same call as type 2.
        switch (ads_id) {
            case 1: {
                //  interstitial ADcall
                obj.intersitialAdsLoad(this);
                break;
            }
            case 2:
                //  fb AD call
                obj.fbAdsLoad(this);
                break;
            case 3:
                //  startapp AD call
                obj.startAppAd(this);
                break;
            default:
                obj.fbAdsLoad(this);
                break;
        }
    }
    private void showBannerAds(int ads_id) {

        // Same type mapping as intertitalsADs: types 1 to 3 each have a banner helper, and other
        // values use the type 2 helper.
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
    private void getPhotoList() {
        if (Connectivity.isConnected(PhotoListActivity.this)) {
            // The spinner is shown only for the first page.
            if (count == 0) {
                pb_loader.setVisibility(View.VISIBLE);
            }
            RequestParams params = new RequestParams();
            GetRequest2 getRequest = new GetRequest2(PhotoListActivity.this);
            // The reply is delivered to onHttpGetResponse, tagged with Constants.MORE_APPS.
            getRequest.sendRequest(Constants.MORE_APPS, params);
        } else {
            showErrorLayout();
            pb_loader.setVisibility(View.GONE);
        }
    }

    private void showErrorLayout() {
        // The error view appears only when nothing is listed yet, so an offline retry keeps an
        // already filled list visible.
        if (listPhoto.size()==0) {
            rlviewerror.setVisibility(View.VISIBLE);
            AppCompatButton btnretry=findViewById(R.id.btnretry);
            AppCompatTextView txtmessage=findViewById(R.id.txtmessage);
            btnretry.setVisibility(View.VISIBLE);
            txtmessage.setVisibility(View.VISIBLE);
            txtmessage.setText(getString(R.string.err_nointernet));
            btnretry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlviewerror.setVisibility(View.GONE);
                    // Resetting count makes the next reply replace the list rather than append to
                    // it.
                    count = 0;
                    getPhotoList();
                }
            });
        }
    }

    @Override
    public void onHttpGetResponse(JSONObject response, String callerTag) {
        try {
            if (callerTag.equals(Constants.MORE_APPS)) {
                Data data = new Gson().fromJson(response.toString(), Data.class);
                // A null or empty VideoDetail list skips all list edits and only updates the
                // trailing marker to false.
                if (data.getVideoDetail() != null && data.getVideoDetail().size() > 0) {
                    if (count == 0) {
                        listPhoto.clear();
                        listPhoto.addAll(data.getVideoDetail());
                        // Only the first page is shuffled; appended pages keep server order.
                        Collections.shuffle(listPhoto);
                    } else {
                        // Removes the previous trailing Boolean before the new page is appended,
                        // so only one marker remains at the end.
                        if (listPhoto.size()>0)
                        listPhoto.remove(listPhoto.size()-1);
                        listPhoto.addAll(data.getVideoDetail());
                    }
                    loading=true;
                    listPhotoOriginal.addAll(data.getVideoDetail());

                    Boolean lastElement = new Boolean(false);
                    // The Boolean marker always sits last; setLastRecord looks for it there.
                    listPhoto.add(lastElement);

                    // insert ad placeholders every AD_BREAKER_COUNTER items
                    int adsplcmntsize = listPhoto.size();
                    // The bound is the size before any insert, so later items shift right as
                    // placeholders go in. With a counter of 4 and 10 items plus the marker (11
                    // entries), inserts land at 0, 4 and 8, giving 14 entries.
                    for (int i1 = listsize; i1 < adsplcmntsize; i1 = i1 + PhotoRecyclerListAdapter.AD_BREAKER_COUNTER) {
                        listPhoto.add(i1, new Object());
                    }
                    listsize = listPhoto.size() - 1;
                    // Moves listsize to the next multiple of the counter. In the example above, 14
                    // - 1 = 13 is not a multiple of 4, so the loop steps down to 12 and adds 4,
                    // giving 16.
                    if (listsize % PhotoRecyclerListAdapter.AD_BREAKER_COUNTER != 0) {
                        int insidelistsize = listPhoto.size();
                        for (int i1 = 1; i1 < insidelistsize; i1++) {
                            listsize -= 1;
                            if (listsize % PhotoRecyclerListAdapter.AD_BREAKER_COUNTER == 0) {
                                listsize = listsize + PhotoRecyclerListAdapter.AD_BREAKER_COUNTER;
                                break;
                            }
                        }
                    }
                    photoRecyclerListAdapter.notifyDataSetChanged();
                } else {

                    setLastRecord(false);
                }
            } else {
                // A reply with an unexpected tag sets the marker to false and shows a generic
                // error toast.
                setLastRecord(false);
                Toast.makeText(this, getString(R.string.err_somethingwentwrong), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse or other errors for this tag show a load error and set the marker to false;
            // the finally block still hides the spinner.
            if (callerTag.equals(Constants.MORE_APPS)) {
                Toast.makeText(this, getString(R.string.err_load_songs), Toast.LENGTH_LONG).show();
                setLastRecord(false);
            }
        } finally {
            pb_loader.setVisibility(View.GONE);
        }
        // Runs after every reply, so an empty list ends with the no-content message whether the
        // reply failed or had no items.
        showEmptyLayout();
    }

    private void showEmptyLayout() {
        if (listPhoto.size()==0) {
            rlviewerror.setVisibility(View.VISIBLE);
            AppCompatTextView txtnodownloads=findViewById(R.id.txtnodownloads);
            txtnodownloads.setVisibility(View.VISIBLE);
            txtnodownloads.setText(getString(R.string.err_novideostatus));
        }
    }

    private void setLastRecord(boolean flag) {
            // Acts only when the last entry is a Boolean marker, so it does nothing on an empty
            // list or before any page has been added.
            if (listPhoto.size() > 0) {
                Object lastElement = listPhoto.get(listPhoto.size() - 1);
                if (lastElement instanceof Boolean) {
                    listPhoto.set(listPhoto.size() - 1, flag);
                    photoRecyclerListAdapter.notifyDataSetChanged();
                }
            }

    }
}
