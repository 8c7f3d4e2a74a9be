/*
 * Tests the photo list screen against StubServer. The loaded photos are shown with ad placeholder
 * rows and a footer, and a photo tap opens the preview, which loads the image. Offline shows an
 * error view whose retry loads the list, and empty, missing or array answers show the no-content
 * message. The loaded helper is the shared wait for all of these. setUp reruns the splash so
 * SplashActivity.pht names the photos document.
 */
package com.sysazo.bf.videos.clip.activties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.StubServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoListTest {

    @Before
    public void setUp() throws Exception {
        StubServer.splash();
    }

    /**
     * Returns on either outcome, rows or error view, so the same wait serves the success and
     * failure tests. The 100 ms idle lets posted layout run so findViewHolderForAdapterPosition
     * finds bound holders.
     */
    private static RecyclerView loaded(PhotoListActivity activity) throws Exception {
        final RecyclerView list = activity.findViewById(R.id.rcv_list);
        StubServer.await(() -> list.getAdapter().getItemCount() > 0 || activity.findViewById(R.id.rlerrorview).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    @Test
    public void listsThePhotosWithAdRowsAndFooterAndATapPreviewsThePhoto() throws Exception {
        PhotoListActivity activity = Robolectric.buildActivity(PhotoListActivity.class).setup().get();
        RecyclerView list = loaded(activity);
        // 8 photos and the footer, with an ad placeholder inserted every AD_BREAKER_COUNTER (5) rows.
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        assertEquals(11, adapter.getItemCount());
        for (int i = 0; i < 11; i++) {
            // Worked through: positions 0 and 5 are ads (type 1), position 10 is the footer (type
            // 2), and the other eight are photos (type 0), giving the 11 rows.
            assertEquals("row " + i, i == 10 ? 2 : i % 5 == 0 ? 1 : 0, adapter.getItemViewType(i));
        }
        View adRow = list.findViewHolderForAdapterPosition(0).itemView;
        View adSlot = adRow.findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, adSlot.getVisibility());
        // The ad slot holds a Facebook AdView built with the native placement id from the config.
        assertEquals("fb-native-placement", ((AdView) ((android.view.ViewGroup) adSlot).getChildAt(0)).getPlacementId());

        // Position 1 is the first photo row, since position 0 is an ad.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/media/photo.png", preview.getStringExtra("photo"));

        PreviewActivity previewActivity = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        final ImageView photo = previewActivity.findViewById(R.id.iv_preview);
        StubServer.await(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void offlineShowsTheErrorViewAndRetryLoadsTheList() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        PhotoListActivity activity = Robolectric.buildActivity(PhotoListActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlerrorview).getVisibility());
        assertEquals(activity.getString(R.string.err_nointernet), ((TextView) activity.findViewById(R.id.txtmessage)).getText().toString());

        shadowOf(cm).setActiveNetworkInfo(online);
        activity.findViewById(R.id.btnretry).performClick();
        assertEquals(11, loaded(activity).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rlerrorview).getVisibility());
    }

    @Test
    public void anEmptyAnswerShowsTheNoContentMessageAndAFailedOneToo() throws Exception {
        // Each document name goes into SplashActivity.pht before the screen is built, and every
        // case must end in the same no-content message.
        for (String document : new String[]{"empty.json", "missing.json", "array.json"}) {
            SplashActivity.pht = document;
            PhotoListActivity activity = Robolectric.buildActivity(PhotoListActivity.class).setup().get();
            loaded(activity);
            TextView message = activity.findViewById(R.id.txtnodownloads);
            assertEquals(document, View.VISIBLE, message.getVisibility());
            assertEquals(activity.getString(R.string.err_novideostatus), message.getText().toString());
        }
        // The failed request, and the answer that is an array, reached the screen as null.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.err_load_songs), ShadowToast.getTextOfLatestToast());
    }
}
