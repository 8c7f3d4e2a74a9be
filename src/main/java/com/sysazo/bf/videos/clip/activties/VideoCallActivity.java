/*
 * Plays a clip, whose URL arrives in the launching intent, full screen as a mock video call, while
 * a small frame shows the device camera's live preview. onCreate wires the player and the mic,
 * camera-switch and video buttons, then opens the camera. openCameraPreview and releaseCamera
 * share the camera field, and the button handlers release the old camera before opening another.
 * The camera is dropped in onPause and onDestroy and reopened in onResume. When the clip ends or
 * the user backs out, VideoCallListPicActivity is started and this screen finishes.
 */
package com.sysazo.bf.videos.clip.activties;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.application;
import com.sysazo.bf.videos.clip.views.Preview;

public class VideoCallActivity extends BaseActivity implements OnPreparedListener {
    VideoView videoView;
    TextView txtwait;
    /**
     * Both flags start true: check_micro has no initializer of its own but is set by the chained
     * assignment in check_video's initializer. They are Boolean objects, so the negations in the
     * click handlers unbox them.
     */
    Boolean check_micro, check_video = check_micro = true;
    ImageView iv_microphone, iv_camera, iv_videoicon;
    FrameLayout camera_preview;
    public Preview preview;
    /**
     * Camera id passed to Camera.open; the switch button flips it between 0 and 1, so the first
     * preview opened uses id 1.
     */
    public int cameraid = 1;
    public boolean status = true;
    public Camera camera;
    public static int routedid = 0;

    /**
     * Releases the open camera and nulls the field so a later openCameraPreview() can open one again.
     * Camera.open fails while this process still holds a camera.
     */
    public void releaseCamera() {
        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }
    }

    /**
     * Frees the camera the same way releaseCamera does, before the base class tears the activity
     * down.
     */
    public void onDestroy() {
        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }
        super.onDestroy();
    }

    /**
     * Lets the camera go while the call is in the background, so other apps can open it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    /**
     * Opens the camera again on return when video is on and the screen has its preview frame.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.camera_preview != null && this.camera == null && this.check_video) {
            openCameraPreview();
        }
    }

    /**
     * Opens camera cameraid and picks sizes by list order: the first supported preview size at
     * least 150 wide and 200 high, else the first listed. For a list of 176x144, 320x240, 640x480,
     * 176x144 fails on height and 320x240 wins. The picture size is the one with those same
     * dimensions, else the first listed. Any exception in this block is swallowed, and the view
     * steps below still run with whatever the camera field then holds.
     */
    public final void openCameraPreview() {
        try {
            this.camera = Camera.open(this.cameraid);
            Camera.Parameters params = this.camera.getParameters();
            Camera.Size defaultSize = params.getSupportedPreviewSizes().get(0);
            int DESIRED_WIDTH = 150;
            int DESIRED_HEIGHT = 200;
            for (Camera.Size size : params.getSupportedPreviewSizes()) {
                if (size.width >= DESIRED_WIDTH && size.height >= DESIRED_HEIGHT) {
                    defaultSize = size;
                    break;
                }
            }
            params.setPreviewSize(defaultSize.width, defaultSize.height);
            Camera.Size defaultPictureSize = params.getSupportedPictureSizes().get(0);
            for (Camera.Size pictureSize : params.getSupportedPictureSizes()) {
                if (pictureSize.width == defaultSize.width && pictureSize.height == defaultSize.height) {
                    defaultPictureSize = pictureSize;
                    break;
                }
            }
            params.setPictureSize(defaultPictureSize.width, defaultPictureSize.height);
            this.camera.setParameters(params);
            // Rotates the preview image 90 degrees clockwise.
            this.camera.setDisplayOrientation(90);
        } catch (Exception e) {
        }
        // Clears the earlier Preview so the frame holds only the one added below after a reopen.
        if (this.camera_preview.getChildCount() > 0) {
            this.camera_preview.removeAllViews();
        }
        this.preview = new Preview(this, this.camera);
        this.camera_preview.addView(this.preview);
    }

    /**
     * Loads an interstitial for the configured ad network: 1, 2 and 3 pick the three loaders, and
     * any other value falls back to the same loader as 2.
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

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getIntent().getExtras();
        // Without extras there is no clip URL, so the screen closes before any layout, player or
        // camera work.
        if (extra == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_video_call);
        String videourl = extra.getString("title");
        this.camera_preview = findViewById(R.id.camera_preview);
        this.videoView = findViewById(R.id.video_view);
        this.videoView.setOnPreparedListener(this);
        this.videoView.setVideoURI(Uri.parse(videourl.replace("http://", "https://")));
        // The end of the clip ends the call: playback stops, a toast shows, and control returns to
        // the list screen, as on back.
        this.videoView.setOnCompletionListener(new OnCompletionListener() {
            public void onCompletion() {
                VideoCallActivity.this.videoView.stopPlayback();
                Toast.makeText(VideoCallActivity.this, "Call Ended", Toast.LENGTH_SHORT).show();
                VideoCallActivity.this.overridePendingTransition(R.anim.fade_in_activity, R.anim.push_right_activity);
                VideoCallActivity.this.startActivity(new Intent(VideoCallActivity.this, VideoCallListPicActivity.class));
                VideoCallActivity.this.finish();
            }
        });
        this.videoView.setOnErrorListener(new OnErrorListener() {
            public boolean onError(Exception e) {
                Toast.makeText(VideoCallActivity.this, "Something want to wrong!!!", Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VideoCallActivity.this.onBackPressed();
            }
        });
        this.txtwait = findViewById(R.id.txtwait);
        this.iv_microphone = findViewById(R.id.iv_microphone);
        // Flips check_micro and swaps the icon to match; the flag is true when the mic_on icon
        // shows.
        this.iv_microphone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!VideoCallActivity.this.check_micro) {
                    VideoCallActivity.this.iv_microphone.setImageResource(R.drawable.mic_on);
                    VideoCallActivity.this.check_micro = true;
                    Toast.makeText(VideoCallActivity.this, "unmute", Toast.LENGTH_SHORT).show();
                    return;
                }
                VideoCallActivity.this.iv_microphone.setImageResource(R.drawable.mic_off);
                VideoCallActivity.this.check_micro = false;
                Toast.makeText(VideoCallActivity.this, "mute", Toast.LENGTH_SHORT).show();
            }
        });
        this.iv_camera = findViewById(R.id.iv_camera);
        // Switches between camera 0 and 1. The old camera is released first, then the preview is
        // rebuilt for the new id. While video is off it does nothing.
        this.iv_camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (VideoCallActivity.this.status && VideoCallActivity.this.check_video) {
                    if (VideoCallActivity.this.cameraid == 0) {
                        VideoCallActivity.this.cameraid = 1;
                    } else {
                        VideoCallActivity.this.cameraid = 0;
                    }
                    VideoCallActivity.this.releaseCamera();
                    VideoCallActivity.this.openCameraPreview();
                }
                VideoCallActivity.routedid++;
                if (VideoCallActivity.routedid >= Integer.parseInt("0")) {
                    VideoCallActivity.routedid = 0;
                }
            }
        });
        this.iv_videoicon = findViewById(R.id.iv_videoicon);
        // Turning video on rebuilds the preview from a fresh camera; turning it off releases the
        // camera and empties the frame. onResume and the switch button both read check_video, so
        // while it is false neither of them opens the camera.
        this.iv_videoicon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!VideoCallActivity.this.check_video) {
                    VideoCallActivity.this.check_video = true;
                    VideoCallActivity.this.iv_videoicon.setImageResource(R.drawable.on_videos);
                    VideoCallActivity.this.releaseCamera();
                    VideoCallActivity.this.openCameraPreview();
                } else {
                    VideoCallActivity.this.check_video = false;
                    VideoCallActivity.this.iv_videoicon.setImageResource(R.drawable.off_videos);
                    VideoCallActivity.this.releaseCamera();
                    if (VideoCallActivity.this.camera_preview.getChildCount() > 0) {
                        VideoCallActivity.this.camera_preview.removeAllViews();
                    }
                }
                VideoCallActivity.routedid++;
                if (VideoCallActivity.routedid >= Integer.parseInt("0")) {
                    VideoCallActivity.routedid = 0;
                }
            }
        });
        // vidcount is a static counter also bumped by VideoCallListPicActivity, so screens opened
        // in both activities count together; the interstitial fires only when it equals
        // maxvidcount exactly, and the count then restarts at 0.
        SplashActivity.vidcount++;
        if (SplashActivity.vidcount == SplashActivity.maxvidcount) {
            intertitalsADs(SplashActivity.app_adtype);
            SplashActivity.vidcount = 0;
        }
        // check_video is still true at this point, so the preview opens as soon as the screen is
        // first created.
        openCameraPreview();
    }

    public void onPrepared() {
        // Playback starts only after the player reports it is prepared.
        this.txtwait.setVisibility(View.GONE);
        this.videoView.start();
    }

    /**
     * Besides the default back handling, stops the clip and reopens the list screen, the same exit
     * taken when the clip completes.
     */
    public void onBackPressed() {
        super.onBackPressed();
        this.videoView.stopPlayback();
        overridePendingTransition(R.anim.fade_in_activity, R.anim.push_right_activity);
        startActivity(new Intent(this, VideoCallListPicActivity.class));
        finish();
    }
}
