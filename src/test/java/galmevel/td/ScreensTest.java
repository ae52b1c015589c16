/*
 * Drives every screen of the app from the main screen against the stub server that the base class
 * sets as HTTP proxy, checking lists, tabs, favourites, recent items, the cache and network
 * failures. Tests read state through the UI (driver.view by label or id name) and through fragment
 * and singleton accessors such as HomeFragment's adapters and FavoriteManager. Tests that need
 * other server data swap the proxy: serverWithNewerItem starts a second stub and points the proxy
 * at it, and the caller must point it back with server.useAsProxy() in a finally block before
 * stopping that stub. Native graphics mode is on so bitmaps have real pixels for the size and
 * alpha checks in loaded() and the rounded icon test.
 */
package galmevel.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import galmevel.td.fragments.AccountsFragment;
import galmevel.td.fragments.ColumnFragment;
import galmevel.td.fragments.HomeFragment;
import galmevel.td.fragments.LiveFragment;
import galmevel.td.fragments.SettingsFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import org.taptwo.android.widget.ViewFlow;

import stubserver.StubServer;
import unnamed.FavoriteManager;
import unnamed.VideoItem2;

/** The app's screens, each job from the main screen against the stand-in CMS. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest extends AppTestCase {

    @Test
    public void startRetriesWithoutNetworkShowsHomeAndAsksBeforeExit() {
        // The current network is saved first so it can be put back after the offline start.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the app start offline: the "No network connection" message
        // shows and the gallery is absent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity main = driver.launch();
        assertTrue(main instanceof MainActivity);
        assertNotNull(driver.view("No network connection"));
        assertNull(driver.view("gridview"));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        driver.tap("Retry");
        // Retry loads the home screen: 5 gallery items and a first page of 10 list items, newest
        // first.
        driver.settle(1000);
        assertTrue(driver.view("iv_menu_home").isSelected());
        HomeFragment home = (HomeFragment) content();
        assertEquals(5, HomeFragment.getGalleryAdapter(home).getCount());
        assertEquals(10, HomeFragment.getListAdapter(home).getCount());
        assertEquals("Episode 23", ((VideoItem2) HomeFragment.getListAdapter(home).getItem(0)).title);
        driver.back();
        // Back on the home tab asks before leaving; Cancel keeps the activity, while Exit finishes
        // it and leaves no activity on top.
        assertNotNull(driver.view("Exit the app?"));
        driver.tap("Cancel");
        assertFalse(main.isFinishing());
        driver.back();
        driver.tap("Exit");
        assertNull(driver.top());
    }

    @Test
    public void tabsShowTheirScreensHighlightAndClearTheBackStack() {
        driver.launch();
        // Tab names and expected fragments are paired by index; column and subject both use
        // ColumnFragment.
        String[] tabs = { "column", "subject", "live", "setting", "home" };
        Class<?>[] screens = { ColumnFragment.class, ColumnFragment.class, LiveFragment.class,
                SettingsFragment.class, HomeFragment.class };
        for (int i = 0; i < tabs.length; i++) {
            driver.tap("layout_menu_" + tabs[i]);
            assertEquals(screens[i], content().getClass());
            // For each tab opened, only that tab's icon and label are selected, and the refresh
            // button exists only on home.
            for (String tab : tabs) {
                assertEquals(tab.equals(tabs[i]), driver.view("iv_menu_" + tab).isSelected());
                assertEquals(tab.equals(tabs[i]), driver.view("tv_menu_" + tab).isSelected());
            }
            assertEquals(tabs[i].equals("home"), driver.view("btn_refresh") != null);
        }
        driver.tap("layout_menu_setting");
        // Accounts is pushed on the back stack (one entry); switching tabs then empties the stack.
        driver.tap("Accounts");
        assertTrue(content() instanceof AccountsFragment);
        assertEquals(1, ((FragmentActivity) driver.top()).getSupportFragmentManager().getBackStackEntryCount());
        driver.tap("layout_menu_live");
        assertTrue(content() instanceof LiveFragment);
        assertEquals(0, ((FragmentActivity) driver.top()).getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void homeGalleryFollowsSelectionStarsAndPlays() {
        driver.launch();
        HomeFragment home = (HomeFragment) content();
        AdapterView<?> gallery = (AdapterView<?>) driver.view("gridview");
        // The selected gallery cell must show a served picture, and the indicator row has one
        // child per gallery item, 5 here.
        assertTrue(loaded((ImageView) gallery.getSelectedView().findViewById(R.id.image)));
        assertEquals(5, HomeFragment.getImageControl(home).getChildCount());
        // Selecting position 2 shows its name and moves the indicator's selection from child 0 to
        // child 2.
        gallery.setSelection(2);
        driver.settle(500);
        assertEquals("Deep Blue", ((TextView) driver.view("text_name")).getText().toString());
        assertTrue(HomeFragment.getImageControl(home).getChildAt(2).isSelected());
        assertFalse(HomeFragment.getImageControl(home).getChildAt(0).isSelected());

        VideoItem2 first = (VideoItem2) HomeFragment.getListAdapter(home).getItem(0);
        // Two taps on the favourite star add the first list item and then remove it again.
        driver.tap("image_fav");
        assertTrue(FavoriteManager.getInstance().isFavorite(first));
        driver.tap("image_fav");
        assertFalse(FavoriteManager.getInstance().isFavorite(first));
        driver.tap("Episode 23");
        assertEquals("AudioActivity", driver.top().getClass().getSimpleName());
    }

    @Test
    public void homeListRefreshThenMoreShowsEachItemOnceInOrder() throws Exception {
        driver.launch();
        HomeFragment home = (HomeFragment) content();
        assertEquals(10, HomeFragment.getListAdapter(home).getCount());
        // A second stub with one newer item serves the refresh and the following page loads.
        StubServer newer = serverWithNewerItem();
        try {
            driver.tap("btn_refresh");
            ListView list = (ListView) driver.view("list");
            View footer = HomeFragment.getFooterView(home);
            // Scrolls to the last row and taps "more" while the footer shows, at most 4 times, so
            // a footer that never hides cannot loop forever.
            for (int more = 0; more < 4 && footer.getVisibility() == View.VISIBLE; more++) {
                list.setSelection(list.getCount() - 1);
                driver.settle(300);
                driver.tap("text_more");
            }
        } finally {
            // The proxy goes back to the main server before the second stub is stopped, even if
            // the loop fails.
            server.useAsProxy();
            newer.stop();
        }
        assertEquals(View.GONE, HomeFragment.getFooterView(home).getVisibility());
        // The first page (Episode 23 to 14), the newer item appended, then the older pages.
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < HomeFragment.getListAdapter(home).getCount(); i++) {
            VideoItem2 item = (VideoItem2) HomeFragment.getListAdapter(home).getItem(i);
            // Titles are cut after the 8 characters of "Episode ", so "Episode 23" adds "23 ".
            titles.append(item.title.substring("Episode ".length())).append(' ');
        }
        // The refresh appends the newer 24 after the page already shown, and the older pages
        // follow, so all 24 items appear once.
        assertEquals("23 22 21 20 19 18 17 16 15 14 24 13 12 11 10 9 8 7 6 5 4 3 2 1 ",
                titles.toString());
    }

    @Test
    public void columnAndSubjectGridsShowRoundedIconsAndOpenTheVodScreen() {
        driver.launch();
        // Each row names a tab, then its expected titles; the grid count is the row length minus
        // one, 4 and 3.
        String[][] tabs = { { "column", "News", "Sports", "Documentary", "Kids" },
                { "subject", "Spring Festival", "Classics", "Travel" } };
        for (String[] tab : tabs) {
            driver.tap("layout_menu_" + tab[0]);
            AdapterView<?> grid = (AdapterView<?>) driver.view("gridview");
            assertEquals(tab.length - 1, grid.getCount());
            for (int i = 1; i < tab.length; i++) {
                assertNotNull(driver.view(tab[i]));
            }
            // The first icon is read as a bitmap to check its corners after it is known to be a
            // served picture.
            Bitmap icon = ((BitmapDrawable) ((ImageView) driver.view("iv_column")).getDrawable()).getBitmap();
            assertTrue(loaded((ImageView) driver.view("iv_column")));
            // Shifting an ARGB pixel right by 24 bits leaves its alpha: 0 at the corner and 0xff
            // at the centre (16, 16) means the icon was rounded.
            assertEquals(0, icon.getPixel(0, 0) >>> 24);
            assertEquals(0xff, icon.getPixel(16, 16) >>> 24);
            // The second title of each row, Sports and Classics, opens the VOD screen headed by
            // that title.
            driver.tap(tab[2]);
            assertTrue(driver.top() instanceof VODActivity);
            assertEquals(tab[2], ((TextView) driver.view("text_title")).getText().toString());
            driver.back();
            assertTrue(driver.top() instanceof MainActivity);
        }
    }

    @Test
    public void vodScreenShowsPagesSwitchesPagesOnRefreshesAndCloses() throws Exception {
        driver.launch();
        driver.tap("layout_menu_column");
        driver.tap("News");
        assertTrue(driver.top() instanceof VODActivity);
        assertEquals("Domestic", ((TextView) driver.view("indicator")).getText().toString());
        // Each page's adapter has one extra row for its footer, so 3 items show here.
        assertEquals(3, shownPage().getAdapter().getCount() - 1);
        ViewFlow flow = (ViewFlow) driver.view("viewflow");
        // A right-to-left swipe moves the flow to page 1, which has its own indicator label and 2
        // items.
        swipe(flow);
        assertEquals(1, flow.getSelectedItemPosition());
        assertEquals("World", ((TextView) driver.view("indicator")).getText().toString());
        assertEquals(2, shownPage().getAdapter().getCount() - 1);
        assertEquals("Global Brief", ((VideoItem2) shownPage().getItemAtPosition(0)).title);
        driver.tap("Global Brief");
        assertEquals("AudioActivity", driver.top().getClass().getSimpleName());
        driver.back();
        driver.tap("btn_close");
        assertTrue(driver.top() instanceof MainActivity);

        Context app = RuntimeEnvironment.getApplication();
        // Opening VOD straight for category 12 shows one list with no indicator; a new-task flag
        // is needed to start an activity from the application context.
        app.startActivity(new Intent(app, VODActivity.class).putExtra("category_id", 12)
                .putExtra("category_name", "Latest").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        driver.settle(1500);
        assertEquals("Latest", ((TextView) driver.view("text_title")).getText().toString());
        assertNull(driver.view("indicator"));
        // Pages grow 10, 20, 23; the footer at position count stays visible while more can load
        // and turns invisible once all 23 are in.
        for (int count : new int[] { 10, 20, 23 }) {
            ListView page = shownPage();
            assertEquals(count, page.getAdapter().getCount() - 1);
            // getView at position count builds the footer row, which is the last row of the
            // adapter.
            View footer = page.getAdapter().getView(count, null, page);
            assertEquals(count < 23 ? View.VISIBLE : View.INVISIBLE, footer.getVisibility());
            if (count < 23) {
                footer.findViewById(R.id.text_more).performClick();
                driver.settle(1500);
            }
        }
        StubServer newer = serverWithNewerItem();
        try {
            driver.tap("btn_refresh");
        } finally {
            server.useAsProxy();
            newer.stop();
        }
        // After a refresh against the newer stub, 24 items show and the new episode is last at
        // index 23.
        assertEquals(24, shownPage().getAdapter().getCount() - 1);
        assertEquals("Episode 24", ((VideoItem2) shownPage().getItemAtPosition(23)).title);
        driver.tap("btn_close");
        assertTrue(driver.top() instanceof MainActivity);
    }

    @Test
    public void liveTabListsTheChannelsWithTheirLogos() {
        driver.launch();
        driver.tap("layout_menu_live");
        ListView list = (ListView) driver.view("listview");
        // The adapter has 5 channels, but only rows already laid out are checked against the names
        // and logos.
        assertEquals(5, list.getCount());
        assertTrue(list.getChildCount() > 0);
        String[] names = { "Channel One", "Channel Two", "Sports Live", "Movie Channel", "Radio Music" };
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_channelname)).getText().toString());
            assertTrue(loaded((ImageView) row.findViewById(R.id.tv_epgimage)));
        }
        driver.tap("Channel One");
        assertEquals("AudioActivity", driver.top().getClass().getSimpleName());
    }

    @Test
    public void settingsListsFavouritesAndRecentEditsPlaysClearsCacheAndOpensAboutAndAccounts() throws Exception {
        driver.launch();
        ListView home = (ListView) driver.view("list");
        // Stars the first and the second Home item, so Favourites lists two.
        driver.tap("image_fav");
        home.getChildAt(1).findViewById(R.id.image_fav).performClick();
        driver.tap("layout_menu_setting");

        driver.tap("Favourites");
        assertTrue(driver.top() instanceof VideoListActivity);
        assertEquals(2, videoList().getCount());
        // Playing Episode 22 and then Episode 23 makes both recent, newest first.
        driver.tap("Episode 22");
        assertEquals("AudioActivity", driver.top().getClass().getSimpleName());
        driver.back();
        driver.tap("Episode 23");
        driver.back();
        assertTrue(driver.top() instanceof VideoListActivity);
        driver.tap("btn_edit");
        // In edit mode the row's edit mark selects Episode 22; leaving edit mode deletes it from
        // the list and from FavoriteManager.
        rowOf("Episode 22").findViewById(R.id.image_edit).performClick();
        driver.tap("btn_edit");
        assertEquals(1, videoList().getCount());
        assertEquals(1, FavoriteManager.getInstance().getFavorites().size());
        assertEquals("Episode 23", ((VideoItem2) FavoriteManager.getInstance().getFavorites().get(0)).title);
        driver.tap("btn_close");

        driver.tap("Recently played");
        assertEquals("Episode 23", ((VideoItem2) videoList().getItemAtPosition(0)).title);
        assertEquals("Episode 22", ((VideoItem2) videoList().getItemAtPosition(1)).title);
        assertEquals(2, videoList().getCount());
        driver.tap("btn_edit");
        // Deleting a recent item leaves the favourites unchanged at one.
        rowOf("Episode 23").findViewById(R.id.image_edit).performClick();
        driver.tap("btn_edit");
        assertEquals(1, videoList().getCount());
        assertEquals(1, FavoriteManager.getInstance().getRecent().size());
        assertEquals(1, FavoriteManager.getInstance().getFavorites().size());
        driver.tap("btn_close");

        // What earlier sessions left: the ad and channel-list caches and an indexed picture.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // Writes a one-byte file to each cache location and registers the external picture in the
        // index, so clearing has something to delete.
        File[] files = { new File(cache, "ad/image/1.png"), new File(cache, "xml/cnl/list.xml"),
                new File(Environment.getExternalStorageDirectory(), "GalmevelTV/cache/image/2.png") };
        for (File file : files) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[] { 1 });
        }
        FavoriteManager.getInstance().insert("http://img.media-portal.example/2.png", files[2].getPath(), 1L);
        driver.tap("Clear cache");
        // Clear cache must remove all three files and the index entry for the picture's URL.
        for (File file : files) {
            assertFalse(file.exists());
        }
        assertNull(FavoriteManager.getInstance().getPath("http://img.media-portal.example/2.png"));
        // The dialog before the latest one is the progress dialog, found by searching its views
        // for the text; it has closed by now.
        Dialog deleting = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        assertTrue(shows(deleting.getWindow().getDecorView(), "Deleting…"));
        assertFalse(deleting.isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Cache cleared", ((TextView) done.findViewById(R.id.message)).getText().toString());
        // The confirmation closes itself within 2 s of main looper time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(done.isShowing());

        driver.tap("About");
        assertTrue(driver.top() instanceof AboutActivity);
        // About loads the portal's about page into its web view.
        assertEquals("http://cms.media-portal.example/Portal/index.php/Guestbook/about",
                shadowOf((WebView) driver.view("webview")).getLastLoadedUrl());
        driver.back();
        driver.tap("Accounts");
        assertTrue(content() instanceof AccountsFragment);
        assertNotNull(driver.view("Sina Weibo"));
        assertNotNull(driver.view("Renren"));
    }

    @Test
    public void withoutTheServerTheScreensStayEmptyAndBackLeavesAPushedScreenFirst() throws Exception {
        // A server started and stopped at once gives a port nothing listens on; using it as proxy
        // port makes every request fail.
        StubServer gone = StubServer.start();
        gone.stop();
        System.setProperty("http.proxyPort", String.valueOf(gone.getPort()));
        try {
            driver.launch();
            // Startup fails with a toast, and home, column and live all stay empty with no
            // progress bar left on screen.
            assertEquals("Could not download the configuration", ShadowToast.getTextOfLatestToast());
            HomeFragment home = (HomeFragment) content();
            assertNull(HomeFragment.getItems(home));
            assertEquals(0, HomeFragment.getListAdapter(home).getCount());
            driver.tap("layout_menu_column");
            assertEquals(0, ((AdapterView<?>) driver.view("gridview")).getCount());
            driver.tap("layout_menu_live");
            assertEquals(0, ((ListView) driver.view("listview")).getCount());
            assertNull(driver.view("progress_bar"));
        } finally {
            // The proxy points back to the working server before the rest of the test.
            server.useAsProxy();
        }
        driver.tap("layout_menu_setting");
        driver.tap("Accounts");
        // Back from the pushed Accounts screen returns to Settings and does not ask to exit.
        driver.back();
        assertTrue(content() instanceof SettingsFragment);
        assertNull(driver.view("Exit the app?"));
    }

    @Test
    public void nothingNewerOrNothingSelectedChangesNoList() {
        driver.launch();
        HomeFragment home = (HomeFragment) content();
        // A refresh with no newer item keeps the 10 items and their order.
        driver.tap("btn_refresh");
        assertEquals(10, HomeFragment.getListAdapter(home).getCount());
        assertEquals("Episode 23", ((VideoItem2) HomeFragment.getListAdapter(home).getItem(0)).title);

        driver.tap("image_fav");
        driver.tap("layout_menu_setting");
        driver.tap("Favourites");
        driver.tap("btn_edit");
        View tick = rowOf("Episode 23").findViewById(R.id.image_edit);
        // Two clicks select and then unselect the row, so leaving edit mode deletes nothing and no
        // edit marks remain.
        tick.performClick();
        tick.performClick();
        driver.tap("btn_edit");
        assertEquals(1, videoList().getCount());
        assertEquals(1, FavoriteManager.getInstance().getFavorites().size());
        assertNull(driver.view("image_edit"));
    }

    /**
     * Depth-first search that is true when the view or any descendant is a TextView with exactly
     * this text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private ListView videoList() {
        // The list sits two levels down: first child of the container, then that child's first
        // child.
        ViewGroup frame = (ViewGroup) driver.view("list_container");
        return (ListView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
    }

    private View rowOf(String title) {
        View row = driver.view(title);
        // Walks up from the title's view until its parent is the ListView, so the row itself is
        // returned.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The page the VOD screen shows: its inner list. */
    private ListView shownPage() {
        // The selected page of the flow holds the list as its first child.
        View page = ((ViewFlow) driver.view("viewflow")).getSelectedView();
        return (ListView) ((ViewGroup) page).getChildAt(0);
    }

    /** A finger moving from right to left across the view. */
    private void swipe(View view) {
        // The down event is at 90% of the width, then 8 moves 10 ms apart step 10% left each (i =
        // 1 gives 80%, i = 8 gives 10%), and the up event at 100 ms is at 10%.
        long t = SystemClock.uptimeMillis();
        int w = view.getWidth();
        int y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * i), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        // The 1.5 s settle lets the flow finish scrolling and load the new page.
        driver.settle(1500);
    }

    /** True when the view shows a picture the stand-in served (32 px wide), not the placeholder. */
    private static boolean loaded(ImageView view) {
        // Compares the exact class, so subclasses of BitmapDrawable do not count as a served
        // picture.
        Drawable drawable = view.getDrawable();
        return drawable != null && drawable.getClass() == BitmapDrawable.class
                && ((BitmapDrawable) drawable).getBitmap().getWidth() == 32;
    }

    /**
     * A second stand-in whose catalog adds "Episode 24" to Latest (12), newer than all its items;
     * the proxy points at it until the caller points it back.
     */
    private static StubServer serverWithNewerItem() throws Exception {
        // The regex keeps the opening tag of category 12 through $1 and inserts the new item right
        // after it.
        String catalog = new String(Files.readAllBytes(Paths.get("stubs/server/catalog.xml")), StandardCharsets.UTF_8)
                .replaceFirst("(<category id=\"12\"[^>]*>)", "$1<item id=\"1224\" title=\"Episode 24\""
                        + " image=\"http://img.media-portal.example/vod/1224.png\" category=\"0\""
                        + " time=\"1764554400000\" media=\"http://media.media-portal.example/vod/1224.mp4\"/>");
        Path file = Files.createTempFile("catalog", ".xml");
        Files.write(file, catalog.getBytes(StandardCharsets.UTF_8));
        // The catalog path is set as a system property only while the new stub starts, then
        // cleared and the temporary file deleted.
        System.setProperty("stub.catalog", file.toString());
        try {
            StubServer newer = StubServer.start();
            // From here the proxy points at the new stub; the caller must point it back.
            newer.useAsProxy();
            return newer;
        } finally {
            System.clearProperty("stub.catalog");
            Files.delete(file);
        }
    }

    private Fragment content() {
        // The fragment shown in the main content frame of the top activity, which must be a
        // FragmentActivity.
        return ((FragmentActivity) driver.top()).getSupportFragmentManager().findFragmentById(R.id.main_content);
    }
}
