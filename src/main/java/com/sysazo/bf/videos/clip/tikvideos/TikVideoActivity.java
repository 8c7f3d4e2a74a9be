/*
 * Shows a vertically paged, full-screen video feed in which each RecyclerView page holds a
 * VideoView bound to one videoinfo from videolist. The list is either Constant.funnylist, which
 * getmorevideo refreshes when the last page is bound, or Constant.Likevideolist when the activity
 * is launched with the islikevideo extra. ViewPagerLayoutManager callbacks drive playback: a
 * selected page starts the first attached child, a released page stops its player and brings back
 * its thumbnail, and the like icon and currentpos follow the selection. Download and share buttons
 * run DownloadFile off the main thread, which writes the video to external storage and then either
 * reports the path or hands the file to a share intent.
 */
package com.sysazo.bf.videos.clip.tikvideos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysazo.bf.videos.clip.GeneralAdmobAd;
import com.sysazo.bf.videos.clip.GeneralFacebookAd;
import com.sysazo.bf.videos.clip.GeneralStartappAd;
import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.activties.BaseActivity;
import com.sysazo.bf.videos.clip.activties.SplashActivity;
import com.sysazo.bf.videos.clip.application;
import com.sysazo.bf.videos.clip.utility.MarshMallowPermission;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class TikVideoActivity extends BaseActivity implements MarshMallowPermission.MarshPermissionable {

    private static final String TAG = "TikVideoActivity";
    /**
     * Action buttons bound in initView; playVideo reattaches their click listeners each time a
     * page starts, and the listeners pick the item through currentpos at click time.
     */
    ImageView img_Share, img_Download, img_Whatsapp, img_Facebook, img_Instagram;
    private RecyclerView mRecyclerView;
    private ViewPagerLayoutManager mLayoutManager;
    private MyAdapter mAdapter;
    /**
     * Player that onPause and onResume act on; written by every ViewHolder constructor and again
     * by playVideo.
     */
    VideoView videoView;
    LinearLayout home, trend, popular;
    /**
     * Index in videolist of the page last selected, 0 before any selection; used by the like,
     * download and share buttons.
     */
    int currentpos = 0;
    /**
     * Loading overlay shown on each page selection and hidden when the player reports prepared or
     * info, and on resume.
     */
    RelativeLayout progressBar;
    /**
     * Written by DownloadFile.doInBackground and read by onPostExecute and shareVideoSocialApp, so
     * each download replaces the file the share actions use.
     */
    File savedVideo;

    /**
     * Chooses the fetch by type: "tiktik" uses gettiktikvideo and any other non-null value uses
     * getfunnyvideo, so type must be set first. Both callbacks ignore flag, point videolist at
     * Constant.funnylist and refresh the adapter, so both fetchers are expected to fill funnylist.
     */
    public void getmorevideo() {
        if (type.equals("tiktik")) {

            Constant.gettiktikvideo(new Constant.MyCallback() {
                @Override
                public void callbackCall(boolean flag) {

                    videolist = Constant.funnylist;

                    mAdapter.notifyDataSetChanged();
                }
            });
        } else {
            Constant.getfunnyvideo(new Constant.MyCallback() {
                @Override
                public void callbackCall(boolean flag) {

                    videolist = Constant.funnylist;

                    mAdapter.notifyDataSetChanged();

                }
            });
        }
    }

    /**
     * Launching intent; the adapter checks it for islikevideo to decide whether binding the last
     * page fetches more.
     */
    Intent intent;
    Activity activity;
    /**
     * After onCreate this is the same list object as Constant.funnylist or Constant.Likevideolist,
     * so shuffling or reading it acts on that shared list.
     */
    public ArrayList<videoinfo> videolist = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);

        activity = TikVideoActivity.this;
        // Reads the saved likes back before Likevideolist is used below.
        Constant.getlikevideo(activity);
        permissionForReadAndWrite(TikVideoActivity.this, "READFILES");

        type = getIntent().getStringExtra("type");
        // the liked-videos screen is opened without a "type" and never loads more videos
        if (!getIntent().hasExtra("islikevideo")) {
            getmorevideo();
        }


        LinearLayout btn_likevideo = findViewById(R.id.btn_likevideo);
        LinearLayout llBottom = findViewById(R.id.Llbottom);
        img_like = findViewById(R.id.img_like);

        home = findViewById(R.id.home);
        trend = findViewById(R.id.trend);
        popular = findViewById(R.id.popular);


        intent = getIntent();

        // In liked mode the like button, liked-list button and bottom bar are hidden.
        if (intent.hasExtra("islikevideo")) {
            videolist = Constant.Likevideolist;
            btn_likevideo.setVisibility(View.GONE);
            img_like.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);

        } else {
            videolist = Constant.funnylist;
        }


        btn_likevideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opens a new instance of this screen in liked mode only when at least one video
                // is liked; the extra's value is empty because only its presence is checked.
                if (Constant.Likevideolist.size() > 0) {

                    startActivity(new Intent(activity, TikVideoActivity.class).putExtra("islikevideo", ""));

                } else {
                    Toast.makeText(activity, "No Videos found", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // initView needs img_like, home, trend and popular, which are looked up above, and
        // initListener needs the layout manager that initView creates.
        initView();
        initListener();

        try {
            // Starts on the page given by the "position" extra, or the first page when it is
            // absent.
            mRecyclerView.scrollToPosition(getIntent().getIntExtra("position", 0));

        } catch (Exception e) {
            e.printStackTrace();
        }

        showBannerAds(SplashActivity.app_adtype);
    }

    /**
     * Picks the banner provider by app_adtype: 1, 2 and 3 each have their own provider, and any
     * other value falls back to the same one as 1.
     */
    private void showBannerAds(int app_adtype) {

        if (app_adtype == 1) {
            GeneralAdmobAd.getInstance().loadBannerAd(this);
        } else if (app_adtype == 2) {
            GeneralFacebookAd.getInstance().fbBanner(this);
        } else if (app_adtype == 3) {
            GeneralStartappAd.getInstance().startAppBanner(this);
        } else {
            GeneralAdmobAd.getInstance().loadBannerAd(this);
        }

    }

    ImageView img_like;

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler);
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mAdapter = new MyAdapter();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        progressBar = findViewById(R.id.progress);

        img_Share = findViewById(R.id.img_Share);
        img_Download = findViewById(R.id.img_Download);

        img_Whatsapp = findViewById(R.id.img_Whatsapp);
        img_Facebook = findViewById(R.id.img_Facebook);
        img_Instagram = findViewById(R.id.img_Instagram);

        img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon follows addlikevideo's boolean result for the current item: true shows
                // ic_like, false ic_unlike.
                if (Constant.getInstance().addlikevideo(videolist.get(currentpos), activity)) {
                    img_like.setImageResource(R.drawable.ic_like);

                } else {
                    img_like.setImageResource(R.drawable.ic_unlike);

                }

            }
        });


        // All three tabs do the same thing and reshuffle the current list.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                randomvideo();
            }
        });
        trend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                randomvideo();

            }
        });
        popular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                randomvideo();
            }
        });

    }


    /**
     * Shuffles in place, so the shared Constant list is reordered as well; currentpos keeps its
     * value and refers to whatever item the shuffle moved to that index.
     */
    public void randomvideo() {

        Collections.shuffle(videolist);

        mAdapter.notifyDataSetChanged();

    }

    private void initListener() {
        // onInitComplete plays child 0 once the layout manager has laid out the first page.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {

                Log.e(TAG, "onInitComplete");
                playVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                int index;
                // Moving forward releases attached child 0 and moving back releases child 1;
                // position is not used.
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // playVideo receives 0 here and works on the first attached child, not on
                // position.
                progressBar.setVisibility(View.VISIBLE);
                playVideo(0);
                currentpos = position;


                if (Constant.getInstance().islike(videolist.get(position), activity)) {
                    img_like.setImageResource(R.drawable.ic_like);


                } else {
                    img_like.setImageResource(R.drawable.ic_unlike);

                }


                // Shows an interstitial every tiktikvideo_maxcounter pages, which must be
                // non-zero: with 5, positions 0, 5, 10 and so on trigger it.
                if (currentpos % SplashActivity.tiktikvideo_maxcounter == 0) {
                    intertitalsADs(SplashActivity.app_adtype);

                }
            }
        });
    }

    private void intertitalsADs(int app_adtype) {
        // Same choice as the banner except that unknown values fall back to fbAdsLoad, the same as
        // 2; a new application object is made on each call.
        application myApp = new application();

        if (app_adtype == 1) {
            myApp.intersitialAdsLoad(this);
        } else if (app_adtype == 2) {
            myApp.fbAdsLoad(this);
        } else if (app_adtype == 3) {
            myApp.startAppAd(this);
        } else {
            myApp.fbAdsLoad(this);
        }

    }

    @Override
    public void onPermissionResult(boolean isPermissionResultGranted, boolean isCallback, int requestCode, String permission) {
        // Only the two storage request codes are handled; a denial with isCallback true opens the
        // settings dialog, and a grant needs nothing further.
        if (requestCode == MarshMallowPermission.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE || requestCode == MarshMallowPermission.READ_STORAGE_PERMISSION_REQUEST_CODE) {
            if (!isPermissionResultGranted) {
                if (isCallback) {
                    showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "device stored", "storage", "storage"));
                }
            }
        }
    }

    public void playVideo(int position) {

        // Works on the first attached child, whatever position is passed.
        View view = mRecyclerView.getChildAt(0);
        VideoView videoView = view.findViewById(R.id.video_view);
        // onPause and onResume act on the page in view.
        this.videoView = videoView;
        ImageView img_play = view.findViewById(R.id.img_play);
        ImageView img_thumb = view.findViewById(R.id.img_thumb);
        RelativeLayout rootView = view.findViewById(R.id.root_view);
        final MediaPlayer[] mediaPlayerHolder = new MediaPlayer[1];

        // VideoView keeps a start requested before the URI from onBindViewHolder is prepared and
        // begins playback once it is.
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                try {
                    progressBar.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 and later the first info event turns looping on, fades the thumbnail out
            // over 200 ms and hides the overlay; returning false reports the event as not handled.
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {

                    mediaPlayerHolder[0] = mp;
                    mp.setLooping(true);
                    img_thumb.animate().alpha(0).setDuration(200).start();

                    try {
                        progressBar.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    return false;
                }
            });
        }
        // The toggle reads videoView.isPlaying(), so the play icon fades in on pause and out on
        // resume.
        img_play.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;

            @Override
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    img_play.animate().alpha(1).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    img_play.animate().alpha(0).start();
                    videoView.start();
                    isPlaying = true;
                }
            }
        });


        // Action 0 only saves the file; action 1 saves and then shares it.
        img_Download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                downloadVideo(videolist.get(currentpos).videourl, 0, "", "");

            }
        });


        img_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty package name sends the file through the system chooser with no target
                // app.
                downloadVideo(videolist.get(currentpos).videourl, 1, "", "");
            }
        });


        img_Whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A package name plus display name restricts the share to that app, and the
                // display name is shown if it is not installed.
                downloadVideo(videolist.get(currentpos).videourl, 1, "com.whatsapp", "Whatsapp");

            }
        });

        img_Facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadVideo(videolist.get(currentpos).videourl, 1, "com.facebook.katana", "Facebook");

            }
        });

        img_Instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadVideo(videolist.get(currentpos).videourl, 1, "com.instagram.android", "Instagram");

            }
        });

    }

    /**
     * Stops the page's player, hides its play icon and shows its thumbnail again, so a page
     * scrolled back into view looks idle until playVideo runs on it.
     */
    public void releaseVideo(int index) {
        View view = mRecyclerView.getChildAt(index);
        VideoView videoView = view.findViewById(R.id.video_view);
        ImageView thumb = view.findViewById(R.id.img_thumb);
        ImageView img_play = view.findViewById(R.id.img_play);


        videoView.stopPlayback();
        img_play.animate().alpha(0).start();

        thumb.animate().alpha(1).start();
    }


    /**
     * One page per videolist item, inflated from item_view_pager.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {


            // The thumbnail covers the player until playback info fades it out in playVideo.
            Glide.with(activity).load(videolist.get(position).thumbnail_original).into(holder.img_thumb);
            // The holder's own player: the videoView field points at the last holder created.
            ((VideoView) holder.itemView.findViewById(R.id.video_view)).setVideoURI(Uri.parse(videolist.get(position).videourl));


            try {

                // Binding the last page triggers another fetch outside liked mode: with 10 items,
                // binding position 9 calls getmorevideo.
                if (!intent.hasExtra("islikevideo")) {
                    if (position == getItemCount() - 1) {
                        getmorevideo();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public int getItemCount() {
            // Reads videolist on every call, so a reassignment in getmorevideo shows up after
            // notifyDataSetChanged.
            return videolist.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView img_thumb;
            ImageView img_play;
            RelativeLayout rootView;

            public ViewHolder(View itemView) {
                super(itemView);

                img_thumb = itemView.findViewById(R.id.img_thumb);
                videoView = itemView.findViewById(R.id.video_view);
                img_play = itemView.findViewById(R.id.img_play);
                rootView = itemView.findViewById(R.id.root_view);
            }
        }
    }


    /**
     * Value of the "type" extra; null when the screen is opened in liked mode.
     */
    String type;

    /**
     * Shows the progress view before starting, and onPostExecute hides it; action travels as the
     * string "0" or "1".
     */
    public void downloadVideo(String url, int action, String packagename, String appname) {
        Constant.getInstance().showprogress(this);
        DownloadFile downloadfile = new DownloadFile();
        downloadfile.execute(url, String.valueOf(action), packagename, appname);
    }

    /**
     * Copies action, packagename and appname into fields in doInBackground so onPostExecute can
     * read them on the main thread.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {
        String action, packagename, appname;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                URL url = new URL(strings[0]);
                action = strings[1];
                packagename = strings[2];
                appname = strings[3];
                // This connection is used only for the content length; url.openStream below opens
                // a second connection for the body.
                URLConnection connection = url.openConnection();
                connection.connect();
                // used to show a 0-100% progress; -1 when the server sends no length
                int lengthOfFile = connection.getContentLength();
                Date date = new Date();
                // Names the file yyyyMMdd_HHmmss.mp4 from the current time.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);

                // download the file
                InputStream input = new BufferedInputStream(url.openStream());

                File directory = new File(
                        Environment.getExternalStorageDirectory() + File.separator +
                                SplashActivity.DIRECTORY_NAME + File.separator);
                // mkdirs returns false when the folder already exists; the result is not needed
                // because FileOutputStream fails if the folder is missing.
                directory.mkdirs();
                // This is kept in a field because onPostExecute and shareVideoSocialApp both read
                // the saved path from it.
                savedVideo = new File(directory, timeStamp + ".mp4");

                // Output stream


                OutputStream output = new FileOutputStream(savedVideo);

                // Copies the body in 1024-byte chunks.
                byte data[] = new byte[1024];

                long total = 0;

                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    if (lengthOfFile > 0) {
                        // For a 2,000,000-byte file with 500,000 bytes read this publishes 500000
                        // * 100 / 2000000 = 25; total is a long, so total * 100 does not overflow
                        // int.
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    }

                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                e.printStackTrace();
                return e.toString();
            }
            // The result is null after a download and the error after a failure. onPostExecute works
            // from savedVideo.
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);

            // Writes the percentage into Constant's text view, which showprogress put on screen.
            Constant.getInstance().text.setText(String.valueOf(Integer.parseInt(progress[0])) + " %");

        }

        @Override
        public void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            Constant.getInstance().hideprogress();
            // A failed download is reported, and nothing is shown as saved or shared.
            if (file_url != null) {
                Toast.makeText(activity, getString(R.string.err_somethingwentwrong), Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Adds the new file to the media store so gallery apps can find it; nothing is
                // done when the scan completes.
                MediaScannerConnection.scanFile(activity, new String[]{
                                savedVideo.getAbsolutePath()},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });
                if (action.equals("0")) {

                    // Action "0" only reports where the file was written.
                    Toast.makeText(activity, "Image save at:" + savedVideo.getAbsolutePath(), Toast.LENGTH_SHORT).show();

                } else if (action.equals("1")) {

                    if (packagename.equals("")) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/mp4");
                        // The authority is the package name plus ".provider" and must match the
                        // FileProvider declared for this app; the store link goes along as text.
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, getPackageName() + ".provider", new File(savedVideo.getAbsolutePath())));
                        intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(intent, "Share Video"));

                    } else {

                        shareVideoSocialApp(packagename, appname);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Needs savedVideo from a finished download; it restricts the intent to the given package and
     * still opens a chooser, or shows a toast naming the app when that package is not installed.
     */
    public void shareVideoSocialApp(String packagename, String name) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri videoUri = FileProvider.getUriForFile(activity, getPackageName() + ".provider", new File(savedVideo.getAbsolutePath()));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
        shareIntent.setType("video/mp4");


        if (isPackageInstalled(packagename, activity)) {
            shareIntent.setPackage(packagename);

            startActivity(Intent.createChooser(shareIntent, "Share Video"));

        } else {

            Toast.makeText(getApplicationContext(), "Please Install " + name, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A NameNotFoundException means not installed; the GET_ACTIVITIES flag only adds detail that
     * is not read.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pmanager = context.getPackageManager();
        try {
            pmanager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // videoView is set only once a page has been bound (playVideo points it at the page in
        // view), so pause and resume are wrapped in try blocks to cover the moment before that.
        try {
            videoView.pause();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // progressBar is set in onCreate, so only videoView can be missing here, and the catch
            // covers that case.
            progressBar.setVisibility(View.GONE);
            videoView.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
