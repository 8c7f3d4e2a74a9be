/*
 * Tests Constant.getvideo, which fetches a feed, appends its entries to the static
 * Constant.videolist and reports through MyCallback with a failed flag. The test picks the feed
 * through static fields: myhost and mypath while ishot is false, hothost and hotpath while it is
 * true. All this state is static and outlives a test, so each fetch first resets what it depends
 * on.
 */
package com.sysazo.bf.videos.clip.tikvideos;

import static org.junit.Assert.assertEquals;

import com.sysazo.bf.videos.clip.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Holds the failed flags in arrival order: size counts the callbacks and get(i) is the i-th
     * outcome.
     */
    private final List<Boolean> calls = new ArrayList<>();
    private final Constant.MyCallback callback = new Constant.MyCallback() {
        @Override
        public void callbackCall(boolean failed) {
            calls.add(failed);
        }
    };

    @Before
    public void setUp() throws Exception {
        StubServer.ensureRunning();
    }

    /**
     * Clears the shared list first, since getvideo appends and entries from earlier runs would
     * shift the counts.
     */
    private void fetchTheDefaultFeed() {
        Constant.videolist.clear();
        Constant.myhost = "http://127.0.0.1:8089/";
        Constant.mypath = "feeds/default.json?size=10";
        Constant.ishot = false;
        Constant.getvideo(callback);
    }

    @Test
    public void getvideoFetchesTheDefaultFeedThenTheHotFeedAndCallsBackOnce() throws Exception {
        fetchTheDefaultFeed();
        StubServer.await(() -> calls.size() == 1);
        assertEquals(Boolean.FALSE, calls.get(0));
        assertEquals(4, Constant.videolist.size());
        videoinfo first = Constant.videolist.get(0);
        assertEquals("http://127.0.0.1:8089/media/clip.mp4?feed=1", first.videourl);
        assertEquals("Feed user 1", first.user);

        Constant.hothost = "http://127.0.0.1:8089/feeds/hot/";
        Constant.hotpath = "/list.json";
        Constant.ishot = true;
        Constant.getvideo(callback);
        StubServer.await(() -> calls.size() == 2);
        assertEquals(Boolean.FALSE, calls.get(1));
        // 8 is the 4 default entries kept plus 4 hot ones, so the first hot entry sits at index 4.
        assertEquals(8, Constant.videolist.size());
        assertEquals("http://127.0.0.1:8089/media/clip.mp4?hot=1", Constant.videolist.get(4).videourl);
        assertEquals("Hot user 1", Constant.videolist.get(4).user);
        // Allowing 300 ms for stray work and still counting 2 shows that each fetch called back
        // only once.
        Thread.sleep(300);
        StubServer.await(() -> true);
        assertEquals(2, calls.size());
    }

    @Test
    public void aFailedHotFetchLetsTheNextGetvideoFetch() throws Exception {
        // Nothing listens on port 1.
        Constant.hothost = "http://127.0.0.1:1/";
        Constant.ishot = true;
        Constant.getvideo(callback);
        StubServer.await(() -> calls.size() == 1);
        assertEquals(Boolean.TRUE, calls.get(0));

        // The failed hot fetch must not block a later one: the default fetch still calls back with
        // false and its 4 entries.
        fetchTheDefaultFeed();
        StubServer.await(() -> calls.size() == 2);
        assertEquals(Boolean.FALSE, calls.get(1));
        assertEquals(4, Constant.videolist.size());
    }
}
