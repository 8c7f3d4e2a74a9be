/*
 * Plays the single YouTube video whose id arrives in the "video_id" extra. onCreate reads the id,
 * starts the asynchronous initialization of the player view and bumps the visit counter that
 * triggers interstitials. On a fresh successful start the player is stored and the video cued, and
 * because cueing loads without playing, the state listener's onLoaded starts playback.
 */
package com.sysazo.bf.videos.clip.activties;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.application;

public class VideoPlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    YouTubePlayerView youTubeView;
    String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
    YouTubePlayer youTubePlayer;
    String youtube_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_player);

        youtube_code = getIntent().getStringExtra("video_id");

        youTubeView = findViewById(R.id.youtube_view);

        // The result arrives later through onInitializationSuccess or onInitializationFailure,
        // with this activity as the listener.
        youTubeView.initialize(DEVELOPER_KEY, this);

        // Shared visit counter, as in the other video screens: the visit reaching maxvidcount
        // loads an interstitial and resets it.
        SplashActivity.vidcount++;
        if (SplashActivity.vidcount == SplashActivity.maxvidcount) {
            intertitalsADs(SplashActivity.app_adtype);
            SplashActivity.vidcount = 0;
        }
    }

    /**
     * Ad type 1 uses the AdMob loader, 3 StartApp, and 2 or any other value the Facebook loader.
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
     * Every callback is empty, so this listener is attached but reacts to nothing.
     */
    private YouTubePlayer.PlaybackEventListener mPlaybackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {

        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onStopped() {

        }

        @Override
        public void onBuffering(boolean b) {

        }

        @Override
        public void onSeekTo(int i) {

        }
    };

    private YouTubePlayer.PlayerStateChangeListener mPlayerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onLoading() {
        }

        @Override
        public void onLoaded(String s) {
            // youTubePlayer is set only after a fresh start, so after a restore a loaded video is
            // not started here.
            if (youTubePlayer != null)
                youTubePlayer.play();
        }

        @Override
        public void onAdStarted() {
        }

        @Override
        public void onVideoStarted() {
        }

        @Override
        public void onVideoEnded() {
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {

        }
    };

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Listeners are attached in both cases; only a start that was not restored stores the
        // player and cues the id.
        youTubePlayer.setPlayerStateChangeListener(mPlayerStateChangeListener);
        youTubePlayer.setPlaybackEventListener(mPlaybackEventListener);
        if (!wasRestored) {
            this.youTubePlayer = youTubePlayer;
            youTubePlayer.cueVideo(youtube_code);
            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
