/*
 * Shows a one-column list of video entries fetched from the Constants.MORE_APPS endpoint, together
 * with a disclaimer dialog, banner and interstitial ads, and error or empty views. onCreate builds
 * the RecyclerView over listPhoto and calls getPhotoList, which sends a GetRequest2 with this
 * activity as callback; onHttpGetResponse then parses the JSON with Gson and rebuilds listPhoto.
 * listPhoto mixes VideoDetail items, plain Object placeholders spaced by
 * VideoCallRecyclerListAdapter.AD_BREAKER_COUNTER and one trailing Boolean, while count and
 * listsize carry paging state between responses. The error and empty views appear only while
 * listPhoto is empty.
 */
package com.sysazo.bf.videos.clip.activties;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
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
import com.sysazo.bf.videos.clip.adapter.VideoCallRecyclerListAdapter;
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

public class VideoCallListPicActivity extends BaseActivity implements GetRequest2.HttpGetResponsable {
    private ProgressBar pb_loader;
    private VideoCallRecyclerListAdapter videoCallRecyclerListAdapter;
    private RelativeLayout rlviewerror;
    private RecyclerView rvPhotoList;
    /**
     * Backs the adapter, which receives this list in its constructor; it holds VideoDetail items,
     * placeholder Objects and a trailing Boolean, and every edit is followed by
     * notifyDataSetChanged.
     */
    private List<Object> listPhoto = new ArrayList<>();
    /**
     * Collects every received VideoDetail in arrival order, without shuffling or placeholders.
     */
    private List<VideoDetail> listPhotoOriginal = new ArrayList<>();
    /**
     * 0 marks a fresh load: the response replaces and shuffles listPhoto and the spinner is shown;
     * any other value makes responses append instead.
     */
    private int count = 0;
    /**
     * Index at which the next round of placeholder insertion starts; after each non-empty response
     * it is a multiple of AD_BREAKER_COUNTER.
     */
    private int listsize = 0;
    boolean loading = true;
    VideoCallListPicActivity videoCallListPicActivity;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call_list_pic);
        this.videoCallListPicActivity = this;
        this.rvPhotoList = findViewById(R.id.rcv_photolist);
        this.pb_loader = findViewById(R.id.pb_loader);
        this.rlviewerror = findViewById(R.id.rlerrorview);
        this.rlviewerror.setVisibility(View.GONE);
        // A grid with span count 1 lays items out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        this.rvPhotoList.setLayoutManager(gridLayoutManager);
        this.videoCallRecyclerListAdapter = new VideoCallRecyclerListAdapter(this, this.listPhoto);
        this.rvPhotoList.setAdapter(this.videoCallRecyclerListAdapter);
        this.rvPhotoList.setNestedScrollingEnabled(false);
        this.pb_loader.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        this.pb_loader.setVisibility(View.VISIBLE);
        this.listPhoto.clear();
        getPhotoList();
        // Same shared counter as in VideoCallActivity, so opening either screen moves the
        // interstitial closer.
        SplashActivity.vidcount++;
        if (SplashActivity.vidcount == SplashActivity.maxvidcount) {
            intertitalsADs(SplashActivity.app_adtype);
            SplashActivity.vidcount = 0;
        }
        showBannerAds(SplashActivity.app_adtype);
        // setCancelable(false) blocks back and outside taps, so the user must press Agree, which
        // only closes the dialog, or Reject, which also leaves the screen.
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setTitle("Disclaimer");
        mAlertDialog.setMessage(getString(R.string.note));
        mAlertDialog.setPositiveButton("Agree", new AgreeClickListener());
        mAlertDialog.setNegativeButton("Reject", new RejectClickListener());
        mAlertDialog.create();
        mAlertDialog.show();
    }

    /**
     * Static because dismissing needs only the dialog, whereas RejectClickListener is an inner
     * class because it also calls onBackPressed on the activity.
     */
    public static class AgreeClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    public class RejectClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            VideoCallListPicActivity.this.onBackPressed();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home goes back; action_moreapp opens this app's store page through the market: scheme,
     * falling back to the store's web page when no app handles that intent; any other item goes to
     * the base class.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() != R.id.action_moreapp) {
            return super.onOptionsItemSelected(item);
        } else {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store out of the back stack once it is left, and NEW_DOCUMENT
            // with MULTIPLE_TASK opens it as a task of its own.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            return true;
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in_activity, R.anim.push_right_activity);
        finish();
    }

    /**
     * Same type mapping as showBannerAds: 1, 2 and 3 each select a network, and any other value
     * uses the same loader as 2.
     */
    private void intertitalsADs(int app_adtype) {
        application applicationClass = new application();
        if (app_adtype == 1) {
            applicationClass.intersitialAdsLoad(this);
        } else if (app_adtype == 2) {
            applicationClass.fbAdsLoad(this);
        } else if (app_adtype == 3) {
            applicationClass.startAppAd(this);
        } else {
            applicationClass.fbAdsLoad(this);
        }
    }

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
     * The spinner is shown only for a fresh load. When offline nothing is requested: the spinner
     * is hidden and the error view shows if the list is still empty.
     */
    private void getPhotoList() {
        if (Connectivity.isConnected(this)) {
            if (this.count == 0) {
                this.pb_loader.setVisibility(View.VISIBLE);
            }
            GetRequest2 getRequest2 = new GetRequest2(this);
            getRequest2.sendRequest(Constants.MORE_APPS, new RequestParams());
            return;
        }
        showErrorLayout();
        this.pb_loader.setVisibility(View.GONE);
    }

    /**
     * Shown only when there is nothing to display, so a list already on screen stays visible when
     * a later load fails. Retry hides the view, sets count to 0 so the next response builds a
     * fresh list, and requests again.
     */
    private void showErrorLayout() {
        if (this.listPhoto.size() == 0) {
            this.rlviewerror.setVisibility(View.VISIBLE);
            AppCompatButton btnRetry = findViewById(R.id.btnretry);
            AppCompatTextView textView = findViewById(R.id.txtmessage);
            btnRetry.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(getString(R.string.err_nointernet));
            btnRetry.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    VideoCallListPicActivity.this.rlviewerror.setVisibility(View.GONE);
                    VideoCallListPicActivity.this.count = 0;
                    VideoCallListPicActivity.this.getPhotoList();
                }
            });
        }
    }

    public void onHttpGetResponse(JSONObject response, String callingApi) {
        try {
            if (callingApi.equals(Constants.MORE_APPS)) {
                Data object = new Gson().fromJson(response.toString(), Data.class);
                // A missing or empty list only sets the trailing Boolean to false and leaves the
                // rest of listPhoto as it was.
                if (object.getVideoDetail() == null || object.getVideoDetail().size() <= 0) {
                    setLastRecord(false);
                } else {
                    if (this.count == 0) {
                        this.listPhoto.clear();
                        this.listPhoto.addAll(object.getVideoDetail());
                        Collections.shuffle(this.listPhoto);
                    } else {
                        // Drops the last entry, the Boolean added by the previous response, so the
                        // list keeps a single trailing Boolean.
                        if (this.listPhoto.size() > 0) {
                            this.listPhoto.remove(this.listPhoto.size() - 1);
                        }
                        this.listPhoto.addAll(object.getVideoDetail());
                    }
                    this.loading = true;
                    this.listPhotoOriginal.addAll(object.getVideoDetail());
                    // New trailing Boolean, later rewritten by setLastRecord.
                    this.listPhoto.add(false);
                    int size = this.listPhoto.size();
                    // The bound is the size before any insert, and each insert shifts later items
                    // right. With a counter of 4, listsize 0 and videos v1 to v5, the list
                    // [v1..v5, false] gets placeholders at 0 and then 4, giving [P, v1, v2, v3, P,
                    // v4, v5, false], size 8.
                    for (int i = this.listsize; i < size; i += VideoCallRecyclerListAdapter.AD_BREAKER_COUNTER) {
                        this.listPhoto.add(i, new Object());
                    }
                    // Raises listsize to the next multiple of the counter above the last index.
                    // Continuing the example, 7 is not a multiple of 4, so the loop steps down to
                    // 4 and adds 4, giving 8, where the next response's insertions begin; a value
                    // already on a multiple is kept.
                    this.listsize = this.listPhoto.size() - 1;
                    if (this.listsize % VideoCallRecyclerListAdapter.AD_BREAKER_COUNTER != 0) {
                        int size2 = this.listPhoto.size();
                        for (int i2 = 1; i2 < size2; i2++) {
                            this.listsize -= 1;
                            if (this.listsize % VideoCallRecyclerListAdapter.AD_BREAKER_COUNTER == 0) {
                                this.listsize += VideoCallRecyclerListAdapter.AD_BREAKER_COUNTER;
                                break;
                            }
                        }
                    }
                    this.videoCallRecyclerListAdapter.notifyDataSetChanged();
                }
            } else {
                // A response from any other endpoint is treated as a failure.
                setLastRecord(false);
                Toast.makeText(this, getString(R.string.err_somethingwentwrong), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parsing or list errors raise the warning toast only for MORE_APPS responses.
            if (callingApi.equals(Constants.MORE_APPS)) {
                Toast.makeText(this, getString(R.string.err_load_songs), Toast.LENGTH_LONG).show();
                setLastRecord(false);
            }
        } finally {
            // Runs on success and on failure, so the spinner is hidden once any response has been
            // handled.
            this.pb_loader.setVisibility(View.GONE);
        }
        // Checked after every response, so an empty result or a failed first load shows the
        // no-videos message.
        showEmptyLayout();
    }

    /**
     * Uses txtnodownloads, a different text view from the txtmessage that showErrorLayout fills.
     */
    private void showEmptyLayout() {
        if (this.listPhoto.size() == 0) {
            this.rlviewerror.setVisibility(View.VISIBLE);
            AppCompatTextView textView = findViewById(R.id.txtnodownloads);
            textView.setVisibility(View.VISIBLE);
            textView.setText(getString(R.string.err_novideostatus));
        }
    }

    /**
     * Changes only a trailing Boolean, so an empty list or one ending in another entry is left as
     * it is.
     */
    private void setLastRecord(boolean lastRecord) {
        if (this.listPhoto.size() > 0) {
            Object obj = this.listPhoto.get(this.listPhoto.size() - 1);
            if (obj instanceof Boolean) {
                this.listPhoto.set(this.listPhoto.size() - 1, lastRecord);
                this.videoCallRecyclerListAdapter.notifyDataSetChanged();
            }
        }
    }
}
