/*
 * Robolectric tests that each ad type from the config puts the matching network's view, with the
 * ids served by the stub, into the banner and large slots. setUp runs the splash screen against
 * StubServer, so SplashActivity's static unit and placement ids are filled before any screen is
 * built. Each test then sets SplashActivity.app_adtype, builds a screen and reads the first child
 * of each slot container. On the home screen, type 1 gives AdMob, types 2 and 0 give Facebook, and
 * type 3 gives StartApp.
 */
package com.sysazo.bf.videos.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.startapp.android.publish.ads.banner.Banner;
import com.sysazo.bf.videos.clip.activties.HomePageActivity;
import com.sysazo.bf.videos.clip.activties.PhotoListActivity;
import com.sysazo.bf.videos.clip.activties.SplashActivity;
import com.sysazo.bf.videos.clip.tikvideos.TikVideoActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        StubServer.splash();
    }

    /**
     * The ad helpers clear the container and then add one view, so index 0 is the ad view they
     * placed.
     */
    private static View child(android.app.Activity activity, int id) {
        return ((ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    /**
     * The static ad type must be set before building because the screen reads it during setup; all
     * four status extras are "on" so the screen does not close itself.
     */
    private static HomePageActivity home(int adtype) {
        SplashActivity.app_adtype = adtype;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)
                .putExtra("photo_status", "on").putExtra("video_status", "on")
                .putExtra("video_call_status", "on").putExtra("tiktikvideos_status", "on");
        return Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
    }

    @Test
    public void adTypeRoutesBannerAndLargeSlotToItsNetworkWithTheConfigIds() {
        HomePageActivity admob = home(1);
        assertEquals("admob-banner-unit", ((com.google.android.gms.ads.AdView) child(admob, R.id.banner_container)).getAdUnitId());
        assertEquals("admob-native-unit", ((com.google.android.gms.ads.AdView) child(admob, R.id.frmlyt_admob_native)).getAdUnitId());

        // Both type 2 and the unknown type 0 route the home screen to Facebook, whose large slot
        // is the NativeAdLayout and not the FrameLayout.
        for (int facebookType : new int[]{2, 0}) {
            HomePageActivity facebook = home(facebookType);
            assertEquals("fb-banner-placement", ((com.facebook.ads.AdView) child(facebook, R.id.banner_container)).getPlacementId());
            assertEquals("fb-native-placement", ((com.facebook.ads.AdView) child(facebook, R.id.native_ad_container)).getPlacementId());
        }

        HomePageActivity startapp = home(3);
        assertTrue(child(startapp, R.id.banner_container) instanceof Banner);
        assertTrue(child(startapp, R.id.frmlyt_admob_native) instanceof Banner);

        // The short-video pager falls back to AdMob for an unknown type.
        SplashActivity.app_adtype = 0;
        TikVideoActivity pager = Robolectric.buildActivity(TikVideoActivity.class, new Intent().putExtra("type", "tiktik")).setup().get();
        assertTrue(child(pager, R.id.banner_container) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void admobListRowsUseTheFrameLayoutSlot() throws Exception {
        SplashActivity.app_adtype = 1;
        PhotoListActivity list = Robolectric.buildActivity(PhotoListActivity.class).setup().get();
        final RecyclerView rows = list.findViewById(R.id.rcv_list);
        // The list fills from an HTTP answer, so the test drives the looper until rows exist. It
        // then idles 100 ms more so that the posted layout and binding work runs.
        StubServer.await(() -> rows.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The row at position 0 must be an ad row: under AdMob its FrameLayout slot is shown, and
        // the Facebook NativeAdLayout is gone.
        View adRow = rows.findViewHolderForAdapterPosition(0).itemView;
        ViewGroup slot = adRow.findViewById(R.id.frmlyt_admob_native);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(View.GONE, adRow.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals("admob-native-unit", ((com.google.android.gms.ads.AdView) slot.getChildAt(0)).getAdUnitId());
    }
}
