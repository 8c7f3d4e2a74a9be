/*
 * Checks the more-apps screen fed by StubServer. The grid fills with three apps, and a tile opens
 * its store link or, when its url is empty, this app's own rate link. A link no activity can
 * handle ends in an error toast, the rate and exit texts work, and without a network an error
 * dialog closes the screen.
 */
package com.sysazo.bf.videos.clip.activties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreAppTest {

    @Test
    public void gridListsTheAppsWhoseTilesOpenTheirLinksAndRateAndExitWork() throws Exception {
        // Runs the splash first so the config statics are filled before this screen loads its
        // list.
        StubServer.splash();
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.gvMoreapps);
        // The list arrives asynchronously, so the test waits until the adapter holds the three
        // apps.
        StubServer.await(() -> grid.getAdapter().getCount() == 3);

        // getView with a null convertView inflates a fresh tile for position 0 outside the grid's
        // own layout.
        View tile = grid.getAdapter().getView(0, null, grid);
        assertEquals("Example App One", ((TextView) tile.findViewById(R.id.txt_appname)).getText().toString());
        tile.findViewById(R.id.cv_moreapp).performClick();
        assertEquals("market://details?id=com.example.one", shadowOf(activity).getNextStartedActivity().getDataString());
        // A link that no app opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tile.findViewById(R.id.cv_moreapp).performClick();
        assertEquals(activity.getString(R.string.err_somethingwentwrong), ShadowToast.getTextOfLatestToast());
        // Turned off again so the later starts are recorded instead of rejected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // An app whose url is "" opens its rate link.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.cv_moreapp).performClick();
        assertEquals("market://details?id=com.sysazo.bf.videos.clip", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.txtrate).performClick();
        assertEquals("market://details?id=com.sysazo.bf.videos.clip", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.txtexit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsTheErrorDialogWhoseOkClosesTheScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen's connectivity check report offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please check your internet connection", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so anything the click posted runs before the finish is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
