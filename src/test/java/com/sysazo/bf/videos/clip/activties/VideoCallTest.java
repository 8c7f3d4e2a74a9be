/*
 * Tests the call screen, which plays the link passed in the title extra and shows the camera in a
 * Preview inside camera_preview. The mic, camera and video buttons toggle state and icons. The
 * camera is released on pause and reopened on resume while video is on, and cancel or the end of
 * the clip returns to the call list. The tests read cameraid and camera directly and drive the
 * VideoView through its Robolectric shadow.
 */
package com.sysazo.bf.videos.clip.activties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.views.Preview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    /**
     * Returns the controller, not just the activity, so a test can move the screen through pause
     * and resume.
     */
    private static ActivityController<VideoCallActivity> callController() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCallActivity.class)
                .putExtra("title", "http://127.0.0.1:8089/media/clip.mp4?call=1");
        return Robolectric.buildActivity(VideoCallActivity.class, intent).setup();
    }

    private static VideoCallActivity call() {
        return callController().get();
    }

    /**
     * Reads the resource id the ImageView's drawable was created from, which tells which icon a
     * toggle set.
     */
    private static int imageRes(VideoCallActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsTheLinkAndShowsTheCameraPreview() {
        VideoCallActivity activity = call();
        VideoView video = activity.findViewById(R.id.video_view);
        // The played URI differs from the extra only in its scheme, so the screen turns http into
        // https before playing.
        assertEquals("https://127.0.0.1:8089/media/clip.mp4?call=1", shadowOf(video).getVideoURIString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtwait).getVisibility());
        // Robolectric does not prepare the video itself, so the test fires the prepared callback
        // by hand; that hides the wait text and starts playback.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, activity.findViewById(R.id.txtwait).getVisibility());
        assertTrue(video.isPlaying());

        FrameLayout preview = activity.findViewById(R.id.camera_preview);
        assertTrue(preview.getChildAt(0) instanceof Preview);
        // Camera 1 is the one the screen opens first, and the camera button flips between 1 and 0.
        assertEquals(1, activity.cameraid);
    }

    @Test
    public void microphoneCameraAndVideoButtonsToggle() {
        VideoCallActivity activity = call();
        activity.findViewById(R.id.iv_microphone).performClick();
        assertEquals(R.drawable.mic_off, imageRes(activity, R.id.iv_microphone));
        assertEquals("mute", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.iv_microphone).performClick();
        assertEquals(R.drawable.mic_on, imageRes(activity, R.id.iv_microphone));
        assertEquals("unmute", ShadowToast.getTextOfLatestToast());

        FrameLayout preview = activity.findViewById(R.id.camera_preview);
        View first = preview.getChildAt(0);
        activity.findViewById(R.id.iv_camera).performClick();
        assertEquals(0, activity.cameraid);
        // Each switch replaces the Preview with a new instance rather than reusing the old one.
        assertTrue(preview.getChildAt(0) instanceof Preview && preview.getChildAt(0) != first);
        activity.findViewById(R.id.iv_camera).performClick();
        assertEquals(1, activity.cameraid);

        activity.findViewById(R.id.iv_videoicon).performClick();
        // Turning video off removes the preview, and turning it on adds a new one.
        assertEquals(0, preview.getChildCount());
        assertEquals(R.drawable.off_videos, imageRes(activity, R.id.iv_videoicon));
        activity.findViewById(R.id.iv_videoicon).performClick();
        assertTrue(preview.getChildAt(0) instanceof Preview);
        assertEquals(R.drawable.on_videos, imageRes(activity, R.id.iv_videoicon));
    }

    @Test
    public void theCameraIsLetGoWhilePausedAndReopenedOnResumeWhenVideoIsOn() {
        ActivityController<VideoCallActivity> controller = callController();
        VideoCallActivity activity = controller.get();
        // Held onto so its release can be checked after the pause.
        Camera held = activity.camera;
        controller.pause();
        assertTrue(shadowOf(held).isReleased());
        controller.resume();
        assertNotNull(activity.camera);
        assertTrue(((FrameLayout) activity.findViewById(R.id.camera_preview)).getChildAt(0) instanceof Preview);

        activity.findViewById(R.id.iv_videoicon).performClick();
        controller.pause().resume();
        // With video off, resume leaves the camera closed.
        assertNull(activity.camera);
    }

    @Test
    public void cancelAndTheEndOfTheClipGoBackToTheCallList() {
        VideoCallActivity activity = call();
        activity.findViewById(R.id.iv_cancel).performClick();
        assertEquals(VideoCallListPicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity = call();
        VideoView video = activity.findViewById(R.id.video_view);
        // Fires the completion callback as if the clip had ended.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals("Call Ended", ShadowToast.getTextOfLatestToast());
        assertEquals(VideoCallListPicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Without a title extra the screen finishes right away.
        assertTrue(Robolectric.buildActivity(VideoCallActivity.class).setup().get().isFinishing());
    }
}
