/*
 * Runs the player screen through whole user journeys, with Robolectric's shadow MediaPlayer
 * standing in for the device's player. Each test first calls launch(), which starts the app and
 * records every media player created from then on in players, so assertSource and player counts
 * look at the newest or total engines. The helpers play() and loadThenPlay() walk the usual path:
 * tap an item, wait for AudioActivity, see the loading overlay, advance the main looper 3 s, then
 * check the overlay is detached and the engine plays. Other helpers find controls by id or label,
 * drive touches and seek bars, and leave the player with Back.
 */
package galmevel.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import galmevel.MediaPlay.AudioActivity;
import galmevel.MediaPlay.GalmevelVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

import unnamed.CacheView;
import unnamed.VideoItem2;
import unnamed.VideoPlayerController;

/** The video player, opened from the screens a user taps, with Robolectric's MediaPlayer as the device. */
public class PlayerTest extends AppTestCase {

    private static final String LIVE = "http://media.media-portal.example/live/";
    /** The device's media players, newest last. */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /**
     * The create listener is set only after the app has started, so players.get(0) is the first
     * engine any test opens, not one made during startup.
     */
    private void launch() {
        driver.launch();
        // The shadow passed in is kept rather than the MediaPlayer, because assertions need its
        // data source and isReallyPlaying().
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The player view of the shown player Activity. */
    private GalmevelVideoView player() {
        // Fails fast if another screen is on top, so callers never cast the wrong content view.
        assertTrue(driver.top() instanceof AudioActivity);
        // The player view is taken as the first child of the activity's content frame.
        return (GalmevelVideoView) ((ViewGroup) driver.top().findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps an item that opens the player, then sees it load and play. */
    private GalmevelVideoView play(String item) {
        // A settle time of 0 returns at once; the wait on the next line then covers the time the
        // activity takes to open.
        driver.tap(item, 0);
        driver.await(() -> driver.top() instanceof AudioActivity);
        GalmevelVideoView view = player();
        // The controls must still be hidden at this point, while the loading overlay covers the
        // video.
        assertFalse(controls(view).isShown());
        return loadThenPlay(view);
    }

    /** The loading screen shows; once its picture times out (3 s) it goes and the video plays. */
    private GalmevelVideoView loadThenPlay(GalmevelVideoView view) {
        // The overlay is read once and kept, because after the time-out it is removed from its
        // parent and can only be checked through this reference.
        CacheView loading = GalmevelVideoView.getOverlayView(view);
        assertTrue(loading.isShown());
        assertTrue(loading.loadingView.isShown());
        // Advancing the main looper by 3 s runs the loading picture's time-out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A detached overlay (null parent) is the sign that playback took over.
        driver.await(() -> loading.getParent() == null);
        assertTrue(controls(view).isShown());
        assertTrue(engine(view).isPlaying());
        return view;
    }

    /**
     * Returns the controller's engine field as is; it can be null before a stream is resolved,
     * which the retry test relies on.
     */
    private static VideoPlayerController engine(GalmevelVideoView view) {
        return GalmevelVideoView.getPlayController(view).playerEngine;
    }

    /** The top bar of the controls (id 103). */
    private static View controls(GalmevelVideoView view) {
        return view.findViewById(103);
    }

    /** Whether the newest media player was given that URL. */
    private void assertSource(String url) {
        // Both sides go through DataSource.toDataSource so the comparison matches how the shadow
        // stores a URL source.
        assertEquals(DataSource.toDataSource(url), players.get(players.size() - 1).getDataSource());
    }

    /** Taps the icon above a control's label (the label itself takes no taps). */
    private void tapIcon(String label, long settleMillis) {
        ((ViewGroup) driver.view(label).getParent()).getChildAt(0).performClick();
        // Callers pass how long the device should run after the click so the effect can be
        // asserted.
        driver.settle(settleMillis);
    }

    /** A finger down and up at that point of the view. */
    private void touch(View view, float x, float y) {
        driver.touch(view, x, y);
        // The 100 ms settle lets the view handle the up event before the caller asserts.
        driver.settle(100);
    }

    /** A finger on the bar at that fraction of its track. */
    private void touchBar(SeekBar bar, float fraction) {
        // The track is the bar's width without its side paddings; with width 300 and paddings 10
        // and 10 it is 280, so fraction 0.5 touches x = 10 + 140 = 150.
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // The touch goes to the vertical middle of the bar.
        touch(bar, bar.getPaddingLeft() + fraction * track, bar.getHeight() / 2f);
    }

    /**
     * Depth-first search that returns the first SeekBar met, the view itself included, or null
     * when the tree holds none.
     */
    private static SeekBar seekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the device run until that view shows (or goes), at most about 20 s. */
    private void await(String what, boolean shown) {
        // Compares presence with the wanted flag, so one helper waits both for a view to appear
        // (true) and to go (false).
        driver.await(() -> (driver.view(what) != null) == shown);
    }

    private void leave() {
        // Back from the player must leave AudioActivity; the caller then checks which screen is
        // below.
        driver.back();
        assertFalse(driver.top() instanceof AudioActivity);
    }

    @Test
    public void playsFromLiveVodHomeAndFavourites() {
        // Plays from five places and counts the engines: Channel One, Morning Report, Episode 23
        // twice from Home and once from Favourites make five.
        launch();
        driver.tap("layout_menu_live");
        play("Channel One");
        assertSource(LIVE + "901.mp4?bitrate=1");
        leave();
        assertTrue(driver.top() instanceof MainActivity);
        // The first engine must have stopped once its player was left.
        assertFalse(players.get(0).isReallyPlaying());

        driver.tap("layout_menu_column");
        driver.tap("News");
        play("Morning Report");
        assertSource("http://media.media-portal.example/vod/210101.mp4?bitrate=1");
        leave();
        assertTrue(driver.top() instanceof VODActivity);
        driver.back();

        // Home: the first tap resolves the item's stream, the second plays the stored one.
        driver.tap("layout_menu_home");
        GalmevelVideoView view = play("Episode 23");
        assertSource("http://media.media-portal.example/vod/1201.mp4?bitrate=1");
        assertNull(GalmevelVideoView.getChannel(view).streams.backupUrl);
        leave();
        view = play("Episode 23");
        assertSource("http://media.media-portal.example/vod/1201.mp4?bitrate=1");
        assertEquals("Episode 23", GalmevelVideoView.getChannel(view).streams.backupUrl);
        leave();

        // Marking the first Home item as favourite makes Episode 23 appear in the Favourites list
        // used below.
        driver.tap("image_fav");
        driver.tap("layout_menu_setting");
        driver.tap("Favourites");
        assertTrue(driver.top() instanceof VideoListActivity);
        play("Episode 23");
        // Five players means every play above built its own engine and the Favourites play did not
        // reuse one.
        assertEquals(5, players.size());
        leave();
    }

    /** A Home item whose stream cannot be fetched opens no player: an alert says so. */
    @Test
    public void homeItemWhoseStreamCannotBeFetchedShowsAnAlert() throws Exception {
        launch();
        // With the server stopped the stream lookup fails; the finally block restarts it and
        // points the proxy back so later tests get a server.
        server.stop();
        try {
            driver.tap("Episode 22", 0);
            // The alert is detected through its label "#49"; the app stays on MainActivity and no
            // engine is created.
            await("#49", true);
            assertNotNull(driver.view("#88"));
            assertTrue(driver.top() instanceof MainActivity);
            assertTrue(players.isEmpty());
        } finally {
            server = StubServer.start();
            server.useAsProxy();
        }
    }

    @Test
    public void controlsPauseSeekVolumeZoomHideAndBack() {
        launch();
        GalmevelVideoView view = play("Episode 23");
        // The engine is read once; every later check on play state and position uses this same
        // instance.
        VideoPlayerController engine = engine(view);

        // Tapping "#4" pauses and that label goes; tapping the icon over "#5" resumes and "#5"
        // goes in turn.
        driver.tap("#4", 100);
        assertFalse(engine.isPlaying());
        assertNull(driver.view("#4"));
        tapIcon("#5", 100);
        assertTrue(engine.isPlaying());
        assertNull(driver.view("#5"));

        // A touch at half the seek bar's track must move the position into the window from 30 s up
        // to just under 32 s.
        touchBar(seekBar(controls(view)), 0.5f);
        assertTrue(engine.getCurrentPosition() >= 30000 && engine.getCurrentPosition() < 32000);

        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The seek bar under view 105 acts as the volume bar: a touch at its right end sets music
        // volume to the stream's maximum.
        touchBar(seekBar(view.findViewById(105)), 1f);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // One volume-down key press through the activity lowers the music volume by exactly one
        // step from the maximum.
        driver.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(max - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        View zoom = view.findViewById(101);
        // When selected, the zoom button makes the video surface as wide as the whole player view;
        // a second click clears the selection.
        zoom.performClick();
        driver.settle(100);
        assertTrue(zoom.isSelected());
        assertEquals(view.getWidth(), engine.getSurfaceView().getWidth());
        zoom.performClick();
        assertFalse(zoom.isSelected());

        // The controls hide after their interval and a touch on the video brings them back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(controls(view).isShown());
        // The touch goes to the decor view at the player's centre, as a finger on the video would.
        touch(driver.top().getWindow().getDecorView(), view.getWidth() / 2f, view.getHeight() / 2f);
        assertTrue(controls(view).isShown());

        // The "#0" label leaves the player straight to the main screen, and the first engine
        // stops.
        driver.tap("#0");
        assertTrue(driver.top() instanceof MainActivity);
        assertFalse(players.get(0).isReallyPlaying());
    }

    @Test
    public void qualityButtonsSwitchTheStreamAndReplay() {
        // Three engines are expected: the first play, the switch to high and the switch to low;
        // clicking low again must add none.
        launch();
        driver.tap("layout_menu_live");
        GalmevelVideoView view = play("Channel Two");
        assertSource(LIVE + "902.mp4?bitrate=1");
        View high = view.findViewById(107);
        View mid = view.findViewById(108);
        View low = view.findViewById(109);
        // The buttons follow the item's stream list once it is fetched: mid plays.
        driver.await(mid::isSelected);

        high.performClick();
        driver.settle(100);
        loadThenPlay(view);
        assertSource(LIVE + "902.mp4?bitrate=2");
        assertTrue(high.isSelected() && !mid.isSelected());
        low.performClick();
        driver.settle(100);
        loadThenPlay(view);
        assertSource(LIVE + "902.mp4?bitrate=0");
        assertEquals(3, players.size());

        // The stream that plays already is not played again.
        low.performClick();
        driver.settle(300);
        assertNull(GalmevelVideoView.getOverlayView(view).getParent());
        assertEquals(3, players.size());
        leave();
    }

    @Test
    public void channelPanelSwitchesChannelAndFavouritesToggle() {
        launch();
        driver.tap("layout_menu_live");
        GalmevelVideoView view = play("Channel One");
        await("1 Channel One", true);

        tapIcon("#7", 100);
        await("2 Channel Two", true);
        assertNotNull(driver.view("4 Movie Channel"));
        driver.tap("3 Sports Live", 100);
        loadThenPlay(view);
        assertSource(LIVE + "903.mp4?bitrate=1");
        assertEquals(903, GalmevelVideoView.getPlayController(view).currentChannel.id);
        await("3 Sports Live", true);

        tapIcon("#6", 100);
        await("#6", true);
        View toggle = ((ViewGroup) driver.view("#6").getParent()).getChildAt(1);
        assertFalse(toggle.isSelected());
        assertNull(driver.view("Sports Live"));
        toggle.performClick();
        assertTrue(toggle.isSelected());
        await("Sports Live", true);
        toggle.performClick();
        assertFalse(toggle.isSelected());
        await("Sports Live", false);
        driver.back();
        leave();
    }

    @Test
    public void aStreamThatFailsShowsTheErrorDialogAndRetryReplays() {
        launch();
        // A one-element array lets the provider lambda read a flag the test changes later, since a
        // captured local must be effectively final.
        boolean[] failing = {true};
        // While the flag is set the provider gives no media info for any source, which the test
        // expects to end in the error dialog labelled "#21".
        ShadowMediaPlayer.setMediaInfoProvider(source -> failing[0] ? null : new ShadowMediaPlayer.MediaInfo(60000, 0));
        driver.tap("layout_menu_live");
        driver.tap("Channel One", 0);
        await("#21", true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        GalmevelVideoView view = player();
        // The controls stay hidden while the error dialog is up.
        assertFalse(controls(view).isShown());

        failing[0] = false;
        // After the flag is cleared, "#8" retries: the dialog closes and the same stream loads and
        // plays.
        driver.tap("#8", 100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        loadThenPlay(view);
        assertSource(LIVE + "901.mp4?bitrate=1");
        leave();
    }

    /** Channel One with no stream URL, then with an empty one, which is looked up as a missing one is. */
    @Test
    public void aStreamThatCannotBeLookedUpShowsTheErrorDialogAndRetryLooksAgain() throws Exception {
        launch();
        driver.tap("layout_menu_live");
        // Runs the same check twice, once with a null URL and once with an empty one, expecting
        // the same behaviour for both.
        for (String url : new String[] {null, ""}) {
            // The URL is changed in the application's own channel list so the player has to look
            // the stream up.
            for (Object item : ((GalmevelApplication) RuntimeEnvironment.getApplication()).getChannels()) {
                if ("Channel One".equals(((VideoItem2) item).title)) {
                    ((VideoItem2) item).streams.url = url;
                }
            }
            // Clearing the list each round lets the isEmpty check below see only this round's
            // engines.
            players.clear();
            // The server is down only while the item is tapped, so the lookup fails; it is up
            // again before "#8" is tapped, so the retry finds the stream.
            server.stop();
            try {
                driver.tap("Channel One", 0);
                await("#21", true);
            } finally {
                server = StubServer.start();
                server.useAsProxy();
            }
            GalmevelVideoView view = player();
            assertTrue(players.isEmpty());
            driver.tap("#8", 100);
            // The engine can be null until the lookup succeeds, so the wait checks it before
            // asking whether it plays.
            driver.await(() -> engine(view) != null && engine(view).isPlaying());
            assertSource(LIVE + "901.mp4?bitrate=1");
            driver.await(() -> controls(view).isShown());
            leave();
        }
    }

    @Test
    public void anErrorWhilePlayingAsksAndCancelKeepsThePlayer() {
        launch();
        // Each source gets a 60 s clip with an I/O error set 10 s into playback.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
            info.scheduleErrorAtOffset(10000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return info;
        });
        driver.tap("layout_menu_live");
        GalmevelVideoView view = play("Channel One");
        // Running the looper 10 s past the start of playback reaches the scheduled error, which
        // brings up a dialog with "#15".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        driver.settle(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(driver.view("#15"));
        // Cancelling with "#22" closes the dialog and keeps the player open, and the single engine
        // shows nothing was replayed.
        driver.tap("#22", 300);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(driver.top() instanceof AudioActivity);
        assertEquals(1, players.size());
        leave();
    }
}
