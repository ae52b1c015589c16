/*
 * Checks what the app's start loads from StubServer and what AppKeyProvider and the ImageLoader
 * give afterwards: the category tree and live channels GalmevelApplication holds, sub-category
 * fetches, page fetches and picture caching. Each test starts the app through launch, and every
 * direct request goes through the RequestQueue that PlayerEnvironment shares. One test stops the
 * class's shared server partway through and checks the empty or null results and that the app
 * keeps its lists. It then starts and proxies a new server in finally, so the rest of the class
 * still has one.
 */
package galmevel.td;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;
import unnamed.AppKeyProvider;
import unnamed.RequestQueue;
import unnamed.CategoryNode;
import unnamed.PlayerEnvironment;
import unnamed.VideoItem2;

/**
 * The CMS client, the channel-list request and the image loader as the app's start sets them up
 * (PlayerEnvironment's RequestQueue, GalmevelApplication's ImageLoader), against the stand-in's
 * catalog.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentTest extends AppTestCase {

    /** Category 12 "Latest": 23 items, 1201 newest to 1223 oldest. */
    private static final int LONG_CATEGORY = 12;
    private static final String PICTURE = "http://img.media-portal.example/test/a.png";
    private static final String OTHER_PICTURE = "http://img.media-portal.example/test/b.png";

    /**
     * Waits out start-up's requests so the application's lists are filled before a test reads
     * them.
     */
    private GalmevelApplication launch() {
        driver.launch();
        driver.settle(2000);
        return (GalmevelApplication) driver.top().getApplication();
    }

    /**
     * One queue shared through PlayerEnvironment; every request these tests make goes through it.
     */
    private static RequestQueue store() {
        return PlayerEnvironment.getRequestQueue();
    }

    /**
     * The raw list's elements are cast one by one, so any element that is not a VideoItem2 throws.
     */
    private static List<Integer> itemIds(ArrayList items) {
        List<Integer> ids = new ArrayList<>();
        for (Object item : items) {
            ids.add(((VideoItem2) item).id);
        }
        return ids;
    }

    private static List<Integer> categoryIds(ArrayList nodes) {
        List<Integer> ids = new ArrayList<>();
        for (Object node : nodes) {
            ids.add(((CategoryNode) node).id);
        }
        return ids;
    }

    /**
     * Throws if the view holds no drawable or one that is not a BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void startFillsTheCategoryTreeAndTheLiveChannels() {
        GalmevelApplication app = launch();

        ArrayList first = app.getCategories();
        assertEquals(Arrays.asList(1, 2, 3), categoryIds(first));
        CategoryNode home = (CategoryNode) first.get(0);
        assertEquals("Home", home.name);
        assertEquals(Arrays.asList(11, 12), categoryIds(home.children));
        CategoryNode column = (CategoryNode) first.get(1);
        assertEquals(Arrays.asList(21, 22, 23, 24), categoryIds(column.children));
        CategoryNode news = (CategoryNode) column.children.get(0);
        assertEquals("News", news.name);
        assertEquals("http://img.media-portal.example/category/21.png", news.code);
        assertEquals(1, news.level);
        assertEquals(Arrays.asList(2101, 2102), categoryIds(news.children));
        // Level counts depth below the top: News under the second top category is 1, and its child
        // 2102 is 2.
        assertEquals(2, ((CategoryNode) news.children.get(1)).level);

        ArrayList channels = app.getChannels();
        assertEquals(Arrays.asList(901, 902, 903, 904, 905), itemIds(channels));
        VideoItem2 one = (VideoItem2) channels.get(0);
        assertEquals("Channel One", one.title);
        assertEquals(VideoItem2.TYPE_LIVE_VIDEO, one.getKind());
        assertEquals("http://img.media-portal.example/live/901_small.png", one.subtitle);
        // For a live item, subtitle carries the small picture and sourceCode the loading picture.
        assertEquals("http://img.media-portal.example/live/901_loading.png", one.sourceCode);
        assertEquals(1, one.sourceId);
        assertEquals(1L, one.channelId);
        assertEquals("News at Nine", one.programInfo);
        // Channel 905 is the live audio one.
        assertEquals(VideoItem2.TYPE_LIVE_AUDIO, ((VideoItem2) channels.get(4)).getKind());
    }

    @Test
    public void fetchItemsGivesTheSubCategories() {
        launch();
        // Asks the server for category 21's children, the same ones the News node held after
        // start.
        ArrayList subs = AppKeyProvider.fetchItems(21, store());
        assertEquals(Arrays.asList(2101, 2102), categoryIds(subs));
        CategoryNode world = (CategoryNode) subs.get(1);
        assertEquals("World", world.name);
        assertEquals("http://img.media-portal.example/category/2102.png", world.code);

        // A category without sub-categories gives an empty list: the VOD screen shows it alone.
        assertEquals(0, AppKeyProvider.fetchItems(22, store()).size());
        // An unknown category is a failed fetch.
        assertNull(AppKeyProvider.fetchItems(999, store()));
    }

    @Test
    public void imageLoaderSetsACachedPictureAtOnceAndKeepsTheLatestUrl() {
        GalmevelApplication app = launch();
        Bitmap placeholder = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        // A picture loaded once is kept and set at once, without a fetch.
        ImageView cached = new ImageView(driver.top());
        // Loads the second picture once and waits so it is fetched and cached.
        app.getImageLoader().loadImage(OTHER_PICTURE, cached, placeholder);
        driver.settle(1500);
        ImageView row = new ImageView(driver.top());
        app.getImageLoader().loadImage(PICTURE, row, placeholder);
        // Two URLs in a row on one view, as when a list row is reused; the second is already in
        // the cache.
        app.getImageLoader().loadImage(OTHER_PICTURE, row, placeholder);
        // Same Bitmap instance, so the row got the cached one at once rather than a new fetch.
        assertSame(shown(cached), shown(row));
        // The recycled row's first picture arrives late and is not set: the row keeps the second.
        driver.settle(1500);
        assertSame(shown(cached), shown(row));
    }

    @Test
    public void stoppedServerGivesEmptyResultsAndTheAppKeepsItsLists() throws Exception {
        GalmevelApplication app = launch();
        ArrayList first = app.getCategories();
        ArrayList channels = app.getChannels();
        assertNotNull(first);
        // Stops the class's shared server; finally starts a new one.
        server.stop();
        try {
            // Fresh lists show splitLists adds nothing when the server is gone.
            ArrayList categories = new ArrayList();
            ArrayList live = new ArrayList();
            AppKeyProvider.splitLists(categories, live, store());
            assertEquals(0, categories.size() + live.size());
            assertEquals(0, AppKeyProvider.getChannelList(store()).size());

            ArrayList items = new ArrayList();
            // Both page calls give the same two-value result and leave items empty.
            assertArrayEquals(new int[] { -1, 0 },
                    AppKeyProvider.fetchPage(items, LONG_CATEGORY, 0, store()));
            assertArrayEquals(new int[] { -1, 0 },
                    AppKeyProvider.fetchNextPage(items, LONG_CATEGORY, 0, store()));
            assertEquals(0, items.size());
            assertNull(AppKeyProvider.fetchItems(21, store()));

            // The kind-16 request fails: no list gets cached.
            assertNull(PlayerEnvironment.getList(null));
            // The picture cannot be fetched: the placeholder stays.
            ImageView view = new ImageView(driver.top());
            Bitmap placeholder = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            app.getImageLoader().loadImage(PICTURE, view, placeholder);
            driver.settle(1500);
            // Still null after the settle, so the failed picture fetch caches no list either.
            assertNull(PlayerEnvironment.getList(null));
            assertSame(placeholder, shown(view));

            // The app's retry: the conf download and the list reload fail, the lists stay.
            MainActivity.reinitialize((MainActivity) driver.top());
            driver.settle(2000);
            // assertSame, not equals: the app kept the very lists it had and did not replace them
            // even with empty ones.
            assertSame(first, app.getCategories());
            assertSame(channels, app.getChannels());
        } finally {
            // Runs even when an assertion fails, so later tests and the class teardown find a
            // running server set as proxy.
            server = StubServer.start();
            server.useAsProxy();
        }
    }
}
