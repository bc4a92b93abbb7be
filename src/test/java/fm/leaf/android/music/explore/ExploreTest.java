/*
 * Runs the Explore tab with Device against the seed's explore answer and checks sections,
 * slideshow behaviour, image loading, navigation and the offline retry. The last test calls
 * ExploreDataAccessUtil.fetchContent directly through fetch. fetch swaps a Volley queue with a
 * canned answer into the application and waits for the callback. The offline test changes the
 * default ProxySelector, and online restores it after every test so no later test runs with it.
 */
package fm.leaf.android.music.explore;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ViewFlipper;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.toolbox.NoCache;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.app.QueueManager;
import fm.leaf.android.music.device.Device;
import fm.leaf.android.music.user.Library;
import fm.leaf.android.music.explore.model.ExploreContent;
import fm.leaf.android.music.explore.model.ExploreResultItem;
import fm.leaf.android.music.explore.model.ExploreResultItemContainer;
import fm.leaf.android.music.util.LeafCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Explore tab on the seed's explore answer, through the device stand-in; and the rules of
 * ExploreDataAccessUtil on answers of other shapes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class ExploreTest {

    /**
     * Captured once when the class loads, before any test replaces the default, and restored by
     * online.
     */
    private static final ProxySelector DIRECT = ProxySelector.getDefault();

    private Device d;

    @After
    public void online() {
        ProxySelector.setDefault(DIRECT);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exploreShowsItsSectionsAndOpensArtistsAndPlaylists() {
        d = Device.start(null);
        String screen = waitFor("#section_title \"Rock\"");
        assertTrue(screen, screen.contains("#slideshow_item_h1") && screen.contains("#section_title \"Pop\"")
                && screen.contains("\"Aurora\"") && screen.contains("\"Pink Floyd\""));
        // the artists' pictures come through Fresco's pipeline from the server
        SimpleDraweeView picture = (SimpleDraweeView) d.top().findViewById(R.id.equalizerView);
        // Polls up to 50 × 100 ms until the hierarchy reports that the picture's image has loaded.
        for (int i = 0; i < 50 && !picture.getHierarchy().hasImage(); i++) {
            d.perform("wait 100");
        }
        assertTrue(picture.getHierarchy().hasImage());
        // The first artist picture opens Puzzle's page, whose Top tab lists "Unlock".
        d.perform("tap equalizerView[1]");
        screen = waitFor("#title \"Unlock\"");
        assertTrue(screen, screen.contains("#tool_bar_title \"Puzzle\""));

        d.perform("back");
        // Scrolls the section list until the Festivals section comes into view. Its playlist item
        // then opens the playlist screen in place of the sections.
        d.perform("scroll vertical_recycler_view");
        screen = waitFor("#section_title \"Festivals\"");
        assertTrue(screen, screen.contains("Wireless Festival 2017") && screen.contains("By Leaf · 6 songs"));
        d.perform("tap equalizerView[9]");
        screen = waitFor("#playlist_name \"Roskilde 2017\"");
        assertFalse(screen, screen.contains("#section_title"));
    }

    @Test
    public void slideshowKeepsItsFirstSlidesSwipesAndPlaysTheSongShown() {
        d = Device.start(null);
        waitFor("#section_title");
        ViewFlipper slides = (ViewFlipper) d.top().findViewById(R.id.pager);
        // nine slides from the server, cut to max_slideshow_items; a bind again keeps them
        assertEquals(5, slides.getChildCount());
        ((RecyclerView) d.top().findViewById(R.id.vertical_recycler_view)).getAdapter().notifyDataSetChanged();
        d.perform("wait 300");
        slides = (ViewFlipper) d.top().findViewById(R.id.pager);
        assertEquals(5, slides.getChildCount());
        // Each slide's tag is its ExploreResultItem, which slide reads.
        assertEquals("Sorry Not Sorry", slide(slides, 0).getH1());

        // right after the slideshow turns by itself, a swipe to the right goes back one
        int shown = slides.getDisplayedChild();
        // Waits up to 80 × 100 ms for the slideshow's own turn, so the swipe starts from a freshly
        // shown slide.
        for (int i = 0; i < 80 && slides.getDisplayedChild() == shown; i++) {
            d.perform("wait 100");
        }
        shown = slides.getDisplayedChild();
        d.perform("swipe pager");
        // One step back with wrap-around over five slides: shown 3 gives 2, and shown 0 gives 4.
        assertEquals((shown + 4) % 5, slides.getDisplayedChild());
        assertTrue(d.dump().contains("#section_title \"Pop\""));

        // Read before the tap, so the check compares against the slide that was shown.
        ExploreResultItem song = slide(slides, slides.getDisplayedChild());
        d.perform("tap pager");
        waitUntilPlaying(song.getInfo().getStreamingId());
        assertEquals(song.getInfo().getTitle(), QueueManager.getCurrentMediaAsset().getTitle());
    }

    @Test
    public void artistAndPlaylistSlidesOpenTheirScreens() {
        // slides as the explore answer gives them: the target's id is under info
        LeafApplication.getInstance().setExploreContent(new Gson().fromJson("{\"status\":\"ok\",\"result\":["
                + "{\"order\":0,\"type\":\"slideshow\",\"items\":["
                + slideJson("artist", "Aurora", "{\"type\":\"artist\",\"objectId\":\"G76fz4uq9P\",\"title\":\"Aurora\"}")
                + "," + slideJson("playlist", "Roskilde",
                "{\"type\":\"playlist\",\"objectId\":\"iSvpB3JahE\",\"title\":\"Roskilde 2017\"}") + "]}]}",
                ExploreContent.class));
        d = Device.start(null);
        waitFor("#slideshow_item_h1 \"Aurora\"");
        d.perform("tap pager");
        waitFor("#tool_bar_title \"Aurora\"");
        // the artist's own page, with its Top songs
        waitFor("#credits \"Aurora\"");

        d.perform("back");
        // Polls up to 50 × 100 ms until the artist page's toolbar title has gone, then waits for
        // the second slide.
        for (int i = 0; i < 50 && d.dump().contains("#tool_bar_title"); i++) {
            d.perform("wait 100");
        }
        waitFor("#slideshow_item_h1 \"Roskilde\"");
        d.perform("tap pager");
        String screen = waitFor("#playlist_name \"Roskilde 2017\"");
        assertFalse(screen, screen.contains("slideshow_item_h1"));
    }

    @Test
    public void offlineShowsTheMessageAndTheRetryThatLoads() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // the app's API host cannot be reached (Parse, already configured, is left alone)
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only URIs whose path starts with "/api/" are sent through a proxy they cannot
                // use, so those calls fail. Every other URI goes through the original selector.
                return uri.getPath().startsWith("/api/")
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)))
                        : DIRECT.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        d = Device.start(null);
        String screen = waitFor("#retry_button \"Retry\"");
        assertTrue(screen, screen.contains("toast \"No internet connection\""));
        assertFalse(screen.contains("#section_title"));

        // Reports a connected network and removes the proxy, so the Retry tap can load the
        // sections.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ProxySelector.setDefault(DIRECT);
        d.perform("tap retry_button");
        screen = waitFor("#section_title \"Pop\"");
        assertFalse(screen.contains("retry_button"));
    }

    @Test
    public void contentIsCleanedOrderedAndTrimmedAndBadAnswersAreErrors() throws Exception {
        // the app's own sample answer: menu (order -1) goes, the slideshow of nine is cut to five
        ExploreContent content = (ExploreContent) fetch(200, ExploreDataAccessUtil.contentStringOriginal);
        // describe gives each section's type and item count in result order.
        assertEquals("slideshow 5, artists 6, artists 6", describe(content));
        assertEquals("Sorry Not Sorry", content.getResult().get(0).getItems().get(0).getH1());

        // A JSON array of seven song items.
        String seven = "[" + String.join(",", Collections.nCopies(7, "{\"type\":\"song\"}")) + "]";
        // Sections arrive out of order. The result is sorted by order, the menu at -1 is dropped,
        // and so is the singular "playlist" at order 2. The slideshow at order 0 is cut from seven
        // to five.
        content = (ExploreContent) fetch(200, "{\"result\":[{\"order\":14,\"type\":\"Artists\",\"items\":[]},"
                + "{\"order\":3,\"type\":\"playlists\",\"items\":[]},{\"order\":-1,\"type\":\"menu\",\"items\":[]},"
                + "{\"order\":2,\"type\":\"playlist\",\"items\":[]},{\"order\":0,\"type\":\"slideshow\",\"items\":" + seven + "}]}");
        assertEquals("slideshow 5, playlists 0, Artists 0", describe(content));
        // a slideshow that does not come first is not cut
        content = (ExploreContent) fetch(200, "{\"result\":[{\"order\":5,\"type\":\"SlideShow\",\"items\":" + seven
                + "},{\"order\":1,\"type\":\"artists\",\"items\":[]}]}");
        assertEquals("artists 0, SlideShow 7", describe(content));

        // A 200 answer with no result gives null, and a 500 answer reaches onError as a
        // ServerError.
        assertNull(fetch(200, "{}"));
        assertNull(fetch(200, "{\"status\":\"ok\"}"));
        assertTrue(fetch(500, "{\"status\":\"error\"}") instanceof ServerError);
    }

    /**
     * Builds one slide item whose title and h1 are the same text, with a hero image and the given
     * info object.
     */
    private static String slideJson(String type, String h1, String info) {
        return "{\"type\":\"" + type + "\",\"title\":\"" + h1 + "\",\"h1\":\"" + h1 + "\",\"images\":{\"heroe\":"
                + "{\"default\":\"http://127.0.0.1:1337/img/slide.jpg\"}},\"info\":" + info + "}";
    }

    private static ExploreResultItem slide(ViewFlipper slides, int index) {
        return (ExploreResultItem) slides.getChildAt(index).getTag();
    }

    private static String describe(ExploreContent content) {
        // Joins "type count" pairs with ", ", for example "slideshow 5, artists 6".
        StringBuilder out = new StringBuilder();
        for (ExploreResultItemContainer section : content.getResult()) {
            out.append(out.length() > 0 ? ", " : "").append(section.getType()).append(' ').append(section.getItems().size());
        }
        return out.toString();
    }

    /** ExploreDataAccessUtil.fetchContent on this answer: the content, or the error (null when none). */
    private static Object fetch(int status, String body) throws InterruptedException {
        // Every request gets this status and body. A status other than 200 throws ServerError,
        // which Volley passes to the error listener.
        RequestQueue queue = new RequestQueue(new NoCache(), request -> {
            NetworkResponse response = new NetworkResponse(status, body.getBytes(StandardCharsets.UTF_8),
                    false, 0, Collections.emptyList());
            if (status != 200) {
                throw new ServerError(response);
            }
            return response;
        });
        queue.start();
        // Replaces the application's requestQueue field, so fetchContent sends through this queue.
        ReflectionHelpers.setField(LeafApplication.getInstance(), "requestQueue", queue);
        // "none" marks that no callback has run yet, which keeps a null result or null error apart
        // from no answer.
        final Object[] outcome = {"none"};
        ExploreDataAccessUtil.fetchContent(new LeafCallback<ExploreContent>() {
            @Override
            public void onSuccess(ExploreContent result) {
                outcome[0] = result;
            }

            @Override
            public void onError(Exception e) {
                outcome[0] = e;
            }
        });
        // Volley posts its answer to the main looper, so each 10 ms pause idles that looper. Up to
        // 200 rounds make about 2 seconds.
        for (int i = 0; i < 200 && "none".equals(outcome[0]); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Stops the queue's threads before the assertion, whether or not an answer came.
        queue.stop();
        assertFalse("no answer", "none".equals(outcome[0]));
        return outcome[0];
    }

    private void waitUntilPlaying(String streamingId) {
        // Polls up to 75 × 200 ms for the current asset's streaming id to match, then fails.
        for (int i = 0; i < 75; i++) {
            if (QueueManager.getCurrentMediaAsset() != null
                    && streamingId.equals(QueueManager.getCurrentMediaAsset().getStreamingId())) {
                return;
            }
            d.perform("wait 200");
        }
        fail("not playing " + streamingId);
    }

    /**
     * Returns the screen string that Library.waitFor yields once the text appears.
     */
    private String waitFor(String text) {
        return Library.waitFor(d, text);
    }
}
