/*
 * Robolectric tests of the home screen. They check that its cards and menu item start the right
 * activities and that the status extras decide which cards show. They also check that the video
 * call card walks through the camera and audio permission requests before opening the call list.
 * Finally, every maxvidcount-th opening resets a shared counter. setUp resets SplashActivity's
 * static counters and grants the two install-time permissions, so each test starts from a known
 * count with network access already allowed.
 */
package com.sysazo.bf.videos.clip.activties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.tikvideos.TikVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // These statics are shared by every test in the JVM, so they are reset here; with a
        // maximum of 3, the counting test's numbers hold.
        SplashActivity.vidcount = 0;
        SplashActivity.maxvidcount = 3;
        // INTERNET and ACCESS_NETWORK_STATE are granted at install on a device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /**
     * Puts the same value in all four status extras, which the screen reads during setup().
     */
    private HomePageActivity home(String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)
                .putExtra("photo_status", status).putExtra("video_status", status)
                .putExtra("video_call_status", status).putExtra("tiktikvideos_status", status);
        return Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so successive calls see each click's
     * start in order.
     */
    private String nextClass(HomePageActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void cardsOpenTheirScreens() {
        HomePageActivity home = home("on");
        home.findViewById(R.id.cv_photos).performClick();
        assertEquals(PhotoListActivity.class.getName(), nextClass(home));
        home.findViewById(R.id.cv_videos).performClick();
        assertEquals(VideoListActivity.class.getName(), nextClass(home));
        home.findViewById(R.id.cv_tiktikvideos).performClick();
        Intent tik = shadowOf(home).getNextStartedActivity();
        assertEquals(TikVideoActivity.class.getName(), tik.getComponent().getClassName());
        assertEquals("tiktik", tik.getStringExtra("type"));
        home.findViewById(R.id.cv_moreapp).performClick();
        assertEquals(MoreAppActivity.class.getName(), nextClass(home));
        // The action_moreapp menu item opens the market URI for this package, the first intent
        // ShareUtility's rate method tries.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_moreapp));
        assertEquals("market://details?id=com.sysazo.bf.videos.clip", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void statusExtrasShowOrHideTheCardsAndNoExtrasClosesTheScreen() {
        // Both "off" and an empty status hide the photo card; only "on" shows it.
        for (String status : new String[]{"off", ""}) {
            assertEquals(View.GONE, home(status).findViewById(R.id.cv_photos).getVisibility());
        }
        HomePageActivity home = home("on");
        for (int id : new int[]{R.id.cv_photos, R.id.cv_videos, R.id.cv_tiktikvideos, R.id.cv_video_call}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        // Built with no extras at all, the screen finishes itself during setup.
        assertTrue(Robolectric.buildActivity(HomePageActivity.class).setup().get().isFinishing());
    }

    @Test
    public void videoCallCardAsksCameraThenAudioThenOpensTheCallList() {
        HomePageActivity home = home("on");
        home.findViewById(R.id.cv_video_call).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // 3 and 5 are MarshMallowPermission's camera and audio request codes.
        assertEquals(3, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // The grant is recorded in the shadow application and also passed in the result array, so
        // both the callback and any later permission check report it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.onRequestPermissionsResult(3, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        request = shadowOf(home).getLastRequestedPermission();
        assertEquals(5, request.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        home.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(VideoCallListPicActivity.class.getName(), nextClass(home));

        // With every permission already granted the card goes straight to the call list.
        home.findViewById(R.id.cv_video_call).performClick();
        assertEquals(VideoCallListPicActivity.class.getName(), nextClass(home));
    }

    @Test
    public void answeredNetworkPermissionGoesOnToTheCameraAndACancelledOneDoesNothing() {
        HomePageActivity home = home("on");
        // 11 is the internet request code; a granted answer leads on to the camera request, code
        // 3.
        home.onRequestPermissionsResult(11, new String[]{Manifest.permission.INTERNET}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(3, shadowOf(home).getLastRequestedPermission().requestCode);
        // An empty result, as when the dialog is cancelled, shows no dialog and requests nothing
        // new, so the last request is still the camera one.
        home.onRequestPermissionsResult(12, new String[0], new int[0]);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, shadowOf(home).getLastRequestedPermission().requestCode);
    }

    @Test
    public void deniedCameraShowsTheSettingsDialogWhoseYesOpensAppSettings() {
        HomePageActivity home = home("on");
        home.findViewById(R.id.cv_video_call).performClick();
        // A denied camera answer (code 3) shows the app's dialog, whose txtyes button opens this
        // package's system settings page.
        home.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txtyes).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.sysazo.bf.videos.clip", settings.getDataString());
    }

    @Test
    public void everyMaxvidcountthOpeningShowsTheInterstitialAndRestartsTheCount() {
        // vidcount starts at 0 with a maximum of 3. Two openings leave the count at 2, and the
        // third reaches the maximum, shows the interstitial and sets the count back to 0.
        home("on");
        home("on");
        assertEquals(2, SplashActivity.vidcount);
        home("on");
        assertEquals(0, SplashActivity.vidcount);
    }
}
