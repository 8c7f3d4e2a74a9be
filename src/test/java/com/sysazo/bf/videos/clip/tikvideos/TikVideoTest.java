/*
 * Drives TikVideoActivity, a RecyclerView pager of feed videos, under Robolectric after
 * StubServer.splash(). Each test launches it with a type extra and waits until videolist is filled
 * and a page is laid out. It then acts through clicks, scrolls, touch events or lifecycle calls
 * and checks playback, paging, tab shuffles, saved likes, download and share intents, and the
 * storage permission result. Constant.funnylist and Constant.Likevideolist are static, so they are
 * cleared before each test.
 */
package com.sysazo.bf.videos.clip.tikvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.StubServer;
import com.sysazo.bf.videos.clip.activties.SplashActivity;

import java.io.File;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TikVideoTest {

    @Before
    public void setUp() throws Exception {
        StubServer.splash();
        Constant.funnylist.clear();
        Constant.Likevideolist.clear();
    }

    /**
     * Launches with the given type and waits for both the feed and a laid-out page. Clearing the
     * started activities leaves the queue empty, so later getNextStartedActivity calls see only
     * what the test itself caused.
     */
    private static ActivityController<TikVideoActivity> pagerController(String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TikVideoActivity.class).putExtra("type", type);
        ActivityController<TikVideoActivity> controller = Robolectric.buildActivity(TikVideoActivity.class, intent).setup();
        final TikVideoActivity activity = controller.get();
        StubServer.await(() -> activity.videolist.size() > 0 && pagerView(activity).getChildCount() > 0);
        // The storage permission request started at launch.
        shadowOf(activity).clearNextStartedActivities();
        return controller;
    }

    private static TikVideoActivity pager(String type) throws Exception {
        return pagerController(type).get();
    }

    private static RecyclerView pagerView(TikVideoActivity activity) {
        return activity.findViewById(R.id.recycler);
    }

    /**
     * Reads the URI given to child 0's VideoView, which the tests take to be the page in view.
     */
    private static String playing(TikVideoActivity activity) {
        return shadowOf((android.widget.VideoView) pagerView(activity).getChildAt(0).findViewById(R.id.video_view)).getVideoURIString();
    }

    /**
     * Two seconds of main-looper time let smooth scrolls, snaps and posted callbacks finish before
     * the next assertion.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void loadsTheFeedIntoThePagerPlaysThePageInViewAndTheLastPageLoadsMore() throws Exception {
        TikVideoActivity activity = pager("tiktik");
        // 7 is the request code of the launch permission request; the denial test feeds its
        // results back under the same code.
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(4, activity.videolist.size());
        assertTrue(activity.videolist.get(0).videourl.startsWith("https://127.0.0.1:8089/media/clip.mp4?tiktik="));
        assertEquals(activity.videolist.get(0).videourl, playing(activity));

        android.widget.VideoView video = pagerView(activity).getChildAt(0).findViewById(R.id.video_view);
        assertTrue(video.isPlaying());
        // Robolectric renders no frames, so the rendering-start info is sent by hand through the
        // VideoView's private listener. After the settle, the page's thumbnail must have alpha 0.
        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(video, "mOnInfoListener");
        info.onInfo(new MediaPlayer(), MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        settle();
        assertEquals(0f, ((ImageView) pagerView(activity).getChildAt(0).findViewById(R.id.img_thumb)).getAlpha(), 0f);

        // Each step scrolls one page and checks that currentpos and playback follow it; page 3 is
        // the last of the 4 entries.
        for (int position = 1; position < 4; position++) {
            pagerView(activity).smoothScrollToPosition(position);
            settle();
            assertEquals(position, activity.currentpos);
            assertEquals(activity.videolist.get(position).videourl, playing(activity));
        }
        // Binding the last page fetched the feed again.
        StubServer.await(() -> activity.videolist.size() == 8);
    }

    @Test
    public void pausingAndResumingActOnThePageInView() throws Exception {
        ActivityController<TikVideoActivity> controller = pagerController("tiktik");
        TikVideoActivity activity = controller.get();
        // The scroll also binds the page after it, so the last holder made is not the page in view.
        pagerView(activity).smoothScrollToPosition(1);
        settle();
        assertEquals(1, activity.currentpos);
        android.widget.VideoView inView = pagerView(activity).getChildAt(0).findViewById(R.id.video_view);
        assertTrue(inView.isPlaying());
        // Pause and resume must act on the holder at currentpos, here page 1, not on the page
        // bound after it.
        controller.pause();
        assertFalse(inView.isPlaying());
        controller.resume();
        assertTrue(inView.isPlaying());
    }

    @Test
    public void funnyTypeLoadsTheFunnyFeedAndTheTabsShuffleAfterSwipingBackAPage() throws Exception {
        TikVideoActivity activity = pager("funny");
        assertTrue(activity.videolist.get(0).videourl.contains("?funny="));
        RecyclerView recycler = pagerView(activity);
        recycler.smoothScrollToPosition(1);
        settle();
        assertEquals(1, activity.currentpos);
        // Back one page by a finger dragging the pager down; the re-layout after each shuffle releases no page.
        int x = recycler.getWidth() / 2;
        // All events share one down time and start at the pager's horizontal centre; each move
        // adds 100 ms and 20 px, a slow drag down from y=10 to height-10.
        long time = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 10; y <= recycler.getHeight() - 10; y += 20) {
            recycler.dispatchTouchEvent(MotionEvent.obtain(time, time += 100, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        recycler.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, recycler.getHeight() - 10, 0));
        settle();
        // Dragging the content down brings back page 0.
        assertEquals(0, activity.currentpos);
        // Each tab click must keep the same entries and count; only their order may change.
        List<videoinfo> before = new ArrayList<>(activity.videolist);
        boolean changed = false;
        // Six clicks give the shuffle several chances to change the order, since a single shuffle
        // can return the same order.
        for (int id : new int[]{R.id.home, R.id.trend, R.id.popular, R.id.home, R.id.trend, R.id.popular}) {
            activity.findViewById(id).performClick();
            settle();
            assertTrue(activity.videolist.containsAll(before) && before.size() == activity.videolist.size());
            changed |= !before.equals(activity.videolist);
        }
        assertTrue(changed);
    }

    @Test
    public void likeTogglesIsSavedAndReadBackAndOpensTheLikedPager() throws Exception {
        TikVideoActivity activity = pager("tiktik");
        // With nothing liked yet, the liked-videos button only shows a toast.
        activity.findViewById(R.id.btn_likevideo).performClick();
        assertEquals("No Videos found", ShadowToast.getTextOfLatestToast());

        ImageView like = activity.findViewById(R.id.img_like);
        // Clicks toggle the like: like, unlike, then like again, which leaves entry 0 liked.
        like.performClick();
        assertEquals(R.drawable.ic_like, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        assertEquals(R.drawable.ic_unlike, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        String liked = activity.videolist.get(0).videourl;
        // Likes are kept in the default SharedPreferences under MyObject, as Gson JSON of a
        // videoinfo array.
        String saved = PreferenceManager.getDefaultSharedPreferences(activity).getString("MyObject", "");
        assertEquals(liked, new Gson().fromJson(saved, videoinfo[].class)[0].videourl);

        // A new start reads the saved likes back.
        Constant.Likevideolist = new ArrayList<>();
        // A fresh launch fills the emptied static list again from those preferences.
        pager("tiktik");
        assertEquals(liked, Constant.Likevideolist.get(0).videourl);

        // With a like saved, the same button now starts another TikVideoActivity carrying
        // islikevideo instead of showing a toast.
        activity.findViewById(R.id.btn_likevideo).performClick();
        Intent likedPager = shadowOf(activity).getNextStartedActivity();
        assertTrue(likedPager.hasExtra("islikevideo"));
        TikVideoActivity likedActivity = Robolectric.buildActivity(TikVideoActivity.class, likedPager).setup().get();
        assertEquals(1, likedActivity.videolist.size());
        assertEquals(liked, likedActivity.videolist.get(0).videourl);
    }

    @Test
    public void downloadSavesTheVideoAndShareOffersIt() throws Exception {
        final TikVideoActivity activity = pager("tiktik");
        // The click shows Constant's progress dialog. The toast marks the end, and by then the
        // text reads 100 % and the dialog is gone.
        activity.findViewById(R.id.img_Download).performClick();
        assertTrue(Constant.getInstance().alertDialog.isShowing());
        StubServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("100 %", Constant.getInstance().text.getText().toString());
        assertFalse(Constant.getInstance().alertDialog.isShowing());
        // The file lands in SplashActivity.DIRECTORY_NAME on external storage. Its name is eight
        // digits, an underscore, six digits and .mp4, and it is as long as the local clip.mp4.
        File saved = activity.savedVideo;
        assertEquals("Image save at:" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertEquals(new File(Environment.getExternalStorageDirectory(), SplashActivity.DIRECTORY_NAME).getCanonicalPath(), saved.getParentFile().getCanonicalPath());
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.mp4"));
        assertEquals(new File("stubs/www/media/clip.mp4").length(), saved.length());

        // Share starts a chooser around a video/mp4 intent whose stream is a content URI from the
        // app's provider authority.
        activity.findViewById(R.id.img_Share).performClick();
        StubServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.sysazo.bf.videos.clip.provider", stream.getAuthority());

        // Reset so that the await waits for a new toast, not the download one.
        ShadowToast.reset();
        activity.findViewById(R.id.img_Whatsapp).performClick();
        StubServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Robolectric has no WhatsApp package installed, so the button only shows a toast.
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());

        // Installing a package named com.facebook.katana makes the Facebook button start a chooser
        // whose inner intent targets that package.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        activity.findViewById(R.id.img_Facebook).performClick();
        StubServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent toFacebook = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", toFacebook.getPackage());

        // A failed download is reported, not shown as saved.
        ShadowToast.reset();
        // A missing.mp4 URL on the entry in view makes the download fail, so the generic error
        // string is shown as a toast.
        activity.videolist.get(activity.currentpos).videourl = "http://127.0.0.1:8089/media/missing.mp4";
        activity.findViewById(R.id.img_Download).performClick();
        StubServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.err_somethingwentwrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedStorageShowsTheSettingsDialogOnlyWhenItCanNoLongerBeAsked() throws Exception {
        TikVideoActivity activity = pager("tiktik");
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // A cancelled request is a denial that may still be asked again.
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // -1 is PERMISSION_DENIED. While a rationale may still be shown the app can ask again, so
        // no dialog appears.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(read[0], true);
        activity.onRequestPermissionsResult(7, read, new int[]{-1});
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // With the rationale flag false after a denial the request can no longer be shown, so the
        // settings dialog must appear.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(read[0], false);
        activity.onRequestPermissionsResult(7, read, new int[]{-1});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
