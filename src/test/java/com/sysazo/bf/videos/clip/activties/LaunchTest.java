/*
 * Drives the launch chain under Robolectric against the local StubServer. The logo screen starts
 * the splash screen after a wait and finishes, and the splash screen then loads the config into
 * SplashActivity's static fields. Leaving the logo early must start nothing.
 */
package com.sysazo.bf.videos.clip.activties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.airbnb.lottie.LottieAnimationView;
import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        // Both tests need the stub answering before any screen makes a request.
        StubServer.ensureRunning();
    }

    @Test
    public void logoOpensSplashWhichLoadsTheConfig() throws Exception {
        final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertNotNull((LottieAnimationView) logo.findViewById(R.id.lottie));
        // The logo starts the splash only after its wait, so the test waits on
        // peekNextStartedActivity, which leaves the intent in place for the get call below.
        StubServer.await(() -> shadowOf(logo).peekNextStartedActivity() != null);
        assertTrue(logo.isFinishing());
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

        // Cleared first so the await below passes only once this splash run has loaded a policy
        // link, not on a value left by an earlier test.
        SplashActivity.policylink = null;
        Robolectric.buildActivity(SplashActivity.class, next).setup();
        StubServer.await(() -> SplashActivity.policylink != null);
        assertEquals("http://127.0.0.1:8089/api/app/v1/girls_dating_app/", SplashActivity.dirpath);
        assertEquals("photos.json", SplashActivity.pht);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingTheLogoDuringTheWaitOpensNothing() throws Exception {
        ActivityController<LogoActivity> controller = Robolectric.buildActivity(LogoActivity.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Sleeps past the logo's wait, then runs everything queued on the main looper, so a start
        // posted by a timer that outlived destroy would be recorded here.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
