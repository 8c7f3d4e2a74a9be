/*
 * Checks the splash screen against StubServer. The config lands in SplashActivity's static fields,
 * and ad type 2 builds Facebook ad views with the configured placement ids. An offer dialog opens
 * its store link, offline shows a connection error whose OK closes the screen, and the buttons
 * open home, the store, more apps and privacy. StubServer.splash() returns a splash that has
 * already loaded the config, so the tests read statics and views straight away.
 */
package com.sysazo.bf.videos.clip.activties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.facebook.ads.AdView;
import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void configLandsInTheStaticsWithAdsAndTheOfferDialog() throws Exception {
        // The expected values come from the stub's config answer, so these lines fix how each
        // config entry maps to a static field.
        SplashActivity splash = StubServer.splash();
        assertEquals(2, SplashActivity.app_adtype);
        assertEquals(3, SplashActivity.maxvidcount);
        assertEquals("videos.json", SplashActivity.vid);
        assertEquals("video_call.json", SplashActivity.video_call);
        assertEquals(3, SplashActivity.video_call_no);
        assertEquals("http://127.0.0.1:8089/feeds/funny.json", SplashActivity.funnyvideo);
        assertEquals(5, SplashActivity.tiktikvideo_maxcounter);
        assertEquals("startapp-app-id", SplashActivity.startapp_id_server);

        // app_adtype 2: Facebook's banner and large view, with the placement ids from the config.
        AdView banner = (AdView) ((ViewGroup) splash.findViewById(R.id.banner_container)).getChildAt(0);
        assertEquals("fb-banner-placement", banner.getPlacementId());
        AdView large = (AdView) ((ViewGroup) splash.findViewById(R.id.native_ad_container)).getChildAt(0);
        assertEquals("fb-native-placement", large.getPlacementId());

        // The latest dialog is the offer dialog, an AndroidX AlertDialog rather than the platform
        // one the offline tests read.
        androidx.appcompat.app.AlertDialog offer = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.btn_install).performClick();
        assertEquals("market://details?id=com.example.offer", shadowOf(splash).getNextStartedActivity().getDataString());
        // An offer link that no app opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The second click on the same install button now meets the checkActivities rule and so
        // takes the screen's failure path.
        offer.findViewById(R.id.btn_install).performClick();
        assertEquals(splash.getString(R.string.err_somethingwentwrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsTheConnectionErrorWhoseOkClosesTheScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Cleared so no policy link is left over from another test, because the privacy click
        // below depends on it being null.
        SplashActivity.policylink = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Oppos!!! Connection Error!", shadowOf(dialog).getTitle().toString());
        // Privacy has no link to open without the config.
        splash.findViewById(R.id.tv_privacy).performClick();
        // Null means the click started nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void buttonsOpenHomeStoreMoreAppsPrivacyAndBackOpensMoreApps() throws Exception {
        SplashActivity splash = StubServer.splash();
        // Dismisses the offer dialog that the loaded splash shows.
        ShadowDialog.getLatestDialog().dismiss();

        splash.findViewById(R.id.cv_start).performClick();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        // Home receives four status extras, each "on" with this config.
        for (String key : new String[]{"photo_status", "video_status", "video_call_status", "tiktikvideos_status"}) {
            assertEquals("on", home.getStringExtra(key));
        }

        splash.findViewById(R.id.cv_rate).performClick();
        assertEquals("market://details?id=com.sysazo.bf.videos.clip", shadowOf(splash).getNextStartedActivity().getDataString());

        splash.findViewById(R.id.iv_moreapp).performClick();
        assertEquals(MoreAppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        splash.findViewById(R.id.tv_privacy).performClick();
        assertEquals("http://127.0.0.1:8089/privacy.html", shadowOf(splash).getNextStartedActivity().getDataString());

        // Back does more than close: it starts the more-apps screen and then finishes.
        splash.onBackPressed();
        assertEquals(MoreAppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
