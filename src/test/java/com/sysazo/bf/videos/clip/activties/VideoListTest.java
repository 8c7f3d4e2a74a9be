/*
 * Runs VideoListActivity under Robolectric after StubServer.splash() and waits for its list to
 * fill. It checks a row's title, then taps the row and builds VideoPlayerActivity from the intent
 * the tap started. Last it checks that the video id is handed over and that the YouTube player
 * reports playing.
 */
package com.sysazo.bf.videos.clip.activties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysazo.bf.videos.clip.R;
import com.sysazo.bf.videos.clip.StubServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Test
    public void listsTitledVideosAndATapPlaysTheVideoIdInTheYouTubePlayer() throws Exception {
        StubServer.splash();
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rcv_list);
        // The rows arrive after setup returns, so the count is awaited rather than asserted at
        // once.
        StubServer.await(() -> list.getAdapter().getItemCount() > 0);
        // Idling the main looper lets the RecyclerView lay out its rows, so the holder lookup for
        // row 1 below finds a view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(11, list.getAdapter().getItemCount());

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        TextView title = row.findViewById(R.id.txtappname);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertTrue(title.getText().toString(), title.getText().toString().startsWith("Video"));

        row.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        String id = play.getStringExtra("video_id");
        // Accepts either id form, so the check holds for whichever entry row 1 shows.
        assertTrue(id, id.equals("aqz-KE-bpKQ") || id.startsWith("stubVideo"));

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        assertEquals(id, player.youtube_code);
        assertTrue(player.youTubePlayer.isPlaying());
    }
}
