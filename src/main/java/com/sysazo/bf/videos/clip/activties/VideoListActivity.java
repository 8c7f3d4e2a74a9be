/*
 * Fetches videos from the Constants.MORE_APPS request and shows them in one column, with ad
 * placeholders inserted at a fixed spacing. onCreate hands the adapter listVideo itself, so each
 * later change to that list followed by notifyDataSetChanged is what the screen shows.
 * onHttpGetResponse either replaces the list or appends a page, inserts placeholders from listsize
 * onward, and then moves listsize to where the next run of placeholders must begin. A lost
 * connection, an empty reply or a parse failure falls back to the error layout, the empty layout,
 * or setting the trailing marker to false.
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
import com.sysazo.bf.videos.clip.adapter.VideoRecyclerListAdapter;
import com.sysazo.bf.videos.clip.application;
import com.sysazo.bf.videos.clip.httprequest.GetRequest3;
import com.sysazo.bf.videos.clip.models.Data;
import com.sysazo.bf.videos.clip.models.VideoDetail;
import com.sysazo.bf.videos.clip.utility.Connectivity;
import com.sysazo.bf.videos.clip.utility.Constants;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Paged video list with ads mixed in. listVideo holds VideoDetail items, plain Object ad
 * placeholders and one trailing Boolean marker.
 */
public class VideoListActivity extends BaseActivity implements GetRequest3.HttpGetResponsable {

    private RecyclerView rvVideoList;
    private List<Object> listVideo = new ArrayList<>();
    private VideoRecyclerListAdapter videoRecyclerListAdapter;
    private ProgressBar pb_loader;
    private RelativeLayout rlviewerror;
    VideoListActivity videoListActivity;
    private List<VideoDetail> listVideoOriginal = new ArrayList<>();
    /**
     * Selects whether a reply replaces the list (0) or appends a page; this class only ever
     * assigns 0.
     */
    private int count = 0;
    /**
     * Index where the next run of placeholder inserts starts; it is kept across replies so an
     * appended page continues the earlier spacing.
     */
    private int listsize = 0;

    boolean loading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        videoListActivity = VideoListActivity.this;
        rvVideoList = findViewById(R.id.rcv_list);
        pb_loader = findViewById(R.id.pb_loader);
        rlviewerror = findViewById(R.id.rlerrorview);
        rlviewerror.setVisibility(View.GONE);
        // A span count of 1 lays the grid out as a single column.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(VideoListActivity.this, 1);

        rvVideoList.setLayoutManager(gridLayoutManager);
        videoRecyclerListAdapter = new VideoRecyclerListAdapter(videoListActivity, listVideo);
        rvVideoList.setAdapter(videoRecyclerListAdapter);
        rvVideoList.setNestedScrollingEnabled(false);

        pb_loader.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        pb_loader.setVisibility(View.VISIBLE);
        // The adapter holds this same list instance, so it is cleared here rather than replaced.
        listVideo.clear();
        getVideoList();

        // Shared visit counter: the visit that reaches maxvidcount loads an interstitial and
        // resets the count.
        SplashActivity.vidcount++;
        if (SplashActivity.vidcount == SplashActivity.maxvidcount) {
            intertitalsADs(SplashActivity.app_adtype);
            SplashActivity.vidcount = 0;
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

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_moreapp) {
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

    private void getVideoList() {

        if (Connectivity.isConnected(this)) {
            // The full-screen loader only shows for the first page.
            if (count == 0) {
                pb_loader.setVisibility(View.VISIBLE);
            }
            RequestParams requestParams = new RequestParams();
            GetRequest3 getRequest3 = new GetRequest3(this);
            getRequest3.sendRequest(Constants.MORE_APPS, requestParams);
        } else {
            showErrorLayout();
            pb_loader.setVisibility(View.GONE);
        }
    }

    private void showErrorLayout() {
        // The retry view appears only while nothing is listed; items already shown stay in place
        // when the connection drops.
        if (listVideo.size() == 0) {
            rlviewerror.setVisibility(View.VISIBLE);
            AppCompatButton btnRetry = findViewById(R.id.btnretry);
            AppCompatTextView textView = findViewById(R.id.txtmessage);
            btnRetry.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(getString(R.string.err_nointernet));
            btnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rlviewerror.setVisibility(View.GONE);
                    // Resetting count makes the retried reply replace the list instead of
                    // appending.
                    count = 0;
                    getVideoList();

                }
            });
        }
    }

    @Override
    public void onHttpGetResponse(JSONObject response, String requestTag) {
        try {

            if (requestTag.equals(Constants.MORE_APPS)) {
                Gson gson = new Gson();
                Data list = gson.fromJson(response.toString(), Data.class);

                // Gson maps the whole reply into Data; a null or empty video list only sets the
                // trailing marker to false.
                if (list.getVideoDetail() != null && list.getVideoDetail().size() > 0) {
                    if (count == 0) {
                        // First page: the videos are shuffled before the marker and placeholders
                        // are added, so those keep their fixed positions.
                        listVideo.clear();
                        listVideo.addAll(list.getVideoDetail());
                        Collections.shuffle(listVideo);
                    } else {
                        if (listVideo.size() > 0) {
                            // Drops the previous page's trailing Boolean so the list keeps exactly
                            // one marker, at the end.
                            listVideo.remove(listVideo.size() - 1);
                        }
                        listVideo.addAll(list.getVideoDetail());
                    }
                    loading = true;
                    listVideoOriginal.addAll(list.getVideoDetail());
                    listVideo.add(new Boolean(false));

                    // Insert ad placeholders every AD_BREAKER_COUNTER items
                    int size = listVideo.size();
                    // size is captured before inserting and each insert shifts later items by one;
                    // with a counter of 3, four videos and the marker (size 5, listsize 0),
                    // inserts land at 0 and 3, giving O v v O v v B, and the loop stops at 6.
                    for (int i = listsize; i < size; i = i + VideoRecyclerListAdapter.AD_BREAKER_COUNTER) {
                        listVideo.add(i, new Object());
                    }

                    // listsize becomes the marker's index, then is raised to the next multiple of
                    // the counter unless it already is one: size 8 with a counter of 3 gives 7,
                    // the loop steps down to 6 and adds 3 for 9; size 7 gives 6, which is kept.
                    listsize = listVideo.size();
                    listsize = listsize - 1;
                    if (!(listsize % VideoRecyclerListAdapter.AD_BREAKER_COUNTER == 0)) {
                        int size2 = listVideo.size();
                        for (int j = 1; j < size2; j++) {
                            listsize = listsize - 1;
                            if (listsize % VideoRecyclerListAdapter.AD_BREAKER_COUNTER == 0) {
                                listsize = listsize + VideoRecyclerListAdapter.AD_BREAKER_COUNTER;
                                break;
                            }
                        }
                    }
                    videoRecyclerListAdapter.notifyDataSetChanged();

                } else {
                    // An empty result sets the marker to false instead of adding anything.
                    setLastRecord(false);
                }
            } else {
                // Any other request tag is reported as a generic error and also sets the marker to
                // false.
                setLastRecord(false);

                Toast.makeText(this, getString(R.string.err_somethingwentwrong), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Only failures of the video request are reported and set the marker to false;
            // failures under other tags are only printed.
            if (requestTag.equals(Constants.MORE_APPS)) {
                Toast.makeText(this, getString(R.string.err_load_songs), Toast.LENGTH_LONG).show();
                setLastRecord(false);
            }
        } finally {
            // The loader is hidden whether parsing succeeded or threw.
            pb_loader.setVisibility(View.GONE);
        }
        // Runs after every reply, so a list still empty after any outcome shows the no-videos
        // message.
        showEmptyLayout();
    }

    private void showEmptyLayout() {
        if (listVideo.size() == 0) {
            rlviewerror.setVisibility(View.VISIBLE);
            AppCompatTextView textView = findViewById(R.id.txtnodownloads);
            textView.setVisibility(View.VISIBLE);
            textView.setText(getString(R.string.err_novideostatus));
        }
    }

    /**
     * Writes the flag into the last slot only when that slot holds the Boolean marker; an empty
     * list, or one ending in a video or placeholder, is left unchanged and not redrawn.
     */
    private void setLastRecord(boolean islastvideoitem) {
        if (listVideo.size() > 0) {
            Object obj = listVideo.get(listVideo.size() - 1);
            if (obj instanceof Boolean) {
                listVideo.set(listVideo.size() - 1, islastvideoitem);
                videoRecyclerListAdapter.notifyDataSetChanged();
            }
        }
    }
}
