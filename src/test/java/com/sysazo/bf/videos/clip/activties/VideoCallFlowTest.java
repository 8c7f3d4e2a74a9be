/*
 * Follows the video call path. The call list shows a disclaimer whose OK keeps the list and whose
 * cancel leaves it, and a card tap opens the connecting screen. That screen loads call links and,
 * after six seconds, starts the call with one of them. SplashActivity.video_call_no bounds how
 * many loaded links the pick draws from. The tests set it to 1 for a forced pick and to 1000 for a
 * count larger than the links loaded. setUp runs the splash first so the statics hold the config.
 */
package com.sysazo.bf.videos.clip.activties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFlowTest {

    /**
     * The link the stub lists first, the one ending in call=1.
     */
    private static final String FIRST_LINK = "http://127.0.0.1:8089/media/clip.mp4?call=1";

    @Before
    public void setUp() throws Exception {
        StubServer.splash();
    }

    @Test
    public void callListShowsTheDisclaimerAndCardsAndATapConnects() throws Exception {
        VideoCallListPicActivity activity = Robolectric.buildActivity(VideoCallListPicActivity.class).setup().get();
        androidx.appcompat.app.AlertDialog disclaimer = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.note), ((TextView) disclaimer.findViewById(android.R.id.message)).getText().toString());
        disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK only closes the dialog, and the list screen stays open.
        assertFalse(disclaimer.isShowing());
        assertFalse(activity.isFinishing());

        final RecyclerView list = activity.findViewById(R.id.rcv_photolist);
        // Waits for the call list to arrive, then idles 100 ms so the holders are laid out for
        // lookup.
        StubServer.await(() -> list.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(1);
        String joined = ((TextView) card.itemView.findViewById(R.id.tv_randomnumber)).getText().toString();
        // The joined count is not a fixed value, so only its shape is checked.
        assertTrue(joined, joined.matches("joined : \\d+"));

        card.itemView.performClick();
        // The tap starts the connecting screen and finishes the list.
        assertEquals(VideoConnectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rejectingTheDisclaimerLeavesTheList() {
        VideoCallListPicActivity activity = Robolectric.buildActivity(VideoCallListPicActivity.class).setup().get();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void connectingOpensTheCallWithOneOfTheLoadedLinksAfterSixSeconds() throws Exception {
        // With one link to draw from, the pick must be the first link.
        SplashActivity.video_call_no = 1;
        final VideoConnectionActivity activity = Robolectric.buildActivity(VideoConnectionActivity.class).setup().get();
        StubServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(FIRST_LINK, call.getStringExtra("title"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void connectingWithFewerLinksThanTheConfigCountDrawsFromTheLoadedOnes() throws Exception {
        // Larger than the three links the stub gives, so the pick must stay within the loaded ones
        // and the link ends in call=1, 2 or 3.
        SplashActivity.video_call_no = 1000;
        final VideoConnectionActivity activity = Robolectric.buildActivity(VideoConnectionActivity.class).setup().get();
        StubServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String link = shadowOf(activity).getNextStartedActivity().getStringExtra("title");
        assertTrue(link, link.matches("http://127\\.0\\.0\\.1:8089/media/clip\\.mp4\\?call=[123]"));
    }

    @Test
    public void leavingTheConnectingScreenWithinSixSecondsOpensNoCall() throws Exception {
        ActivityController<VideoConnectionActivity> controller = Robolectric.buildActivity(VideoConnectionActivity.class).setup();
        final VideoConnectionActivity activity = controller.get();
        // Waits, through reflection on moreAppList, until links are loaded. A missing call below
        // then comes from leaving the screen and not from an empty list.
        StubServer.await(() -> ((List<?>) ReflectionHelpers.getField(activity, "moreAppList")).size() > 0);
        activity.onBackPressed();
        controller.pause().stop().destroy();
        // Sleeps past the six-second timer, then runs the main looper so a start posted by the
        // timer would be recorded.
        Thread.sleep(6500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void connectingOfflineShowsTheErrorDialog() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        VideoConnectionActivity activity = Robolectric.buildActivity(VideoConnectionActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Oops!!! Connection Error!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The six-second timer still runs here (the screen is not destroyed); with no link loaded
        // it ends without a crash.
        final List<Throwable> crashes = new ArrayList<>();
        // An uncaught exception from another thread during the sleep goes to this collecting
        // handler instead of the default one. The finally puts the previous handler back for later
        // tests.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Thread.sleep(6500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }
}
