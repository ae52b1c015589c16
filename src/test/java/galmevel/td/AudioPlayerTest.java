/*
 * Taps into live and on-demand audio channels and checks the AudioService the app binds and
 * starts, its PlayController, and the audio screen's clock and progress bar. Each test reaches its
 * player through open, then idles the main looper to move time and compares clock and bar before
 * and after. The view helpers look up again from the top activity on each call, so they see the
 * screen after every tap; clock and bar search only shown views, gathered depth-first by shown.
 */
package galmevel.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import galmevel.MediaPlay.AudioActivity;
import galmevel.MediaPlay.AudioService;
import galmevel.MediaPlay.GalmevelVideoView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.PlayController;

/** Audio channels: the audio service the player binds and starts, and the audio screen's time. */
public class AudioPlayerTest extends AppTestCase {

    @Test
    public void liveAudioChannelBindsAndStartsTheServiceWhichPlaysWhileTheClockRuns() {
        open("layout_menu_live", "Radio Music");
        assertTrue(driver.top() instanceof AudioActivity);
        AudioService service = (AudioService) driver.service(AudioService.class);
        assertNotNull(service);
        assertTrue(driver.isStarted(AudioService.class));
        assertTrue(AudioService.getPlayer(service).isPlaying());
        assertEquals("http://media.media-portal.example/live/905.mp3?bitrate=1", AudioService.getUrl(service));
        assertEquals(1, AudioService.getSource(service));
        // The player asks the service through its binding.
        assertTrue(controller().isPlaying());
        assertEquals(1, controller().playState);
        // Once the stream plays, the overlay is hidden; when the stream cannot open, it stays up.
        assertFalse(GalmevelVideoView.getOverlayView(videoView()).isShown());

        String time = clock().getText().toString();
        // A live clock is only the elapsed mm:ss, with no total after it.
        assertTrue(time, time.matches("\\d\\d:\\d\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Both texts are zero-padded and the same length, so string order follows time: "00:04"
        // after "00:01" compares greater than zero.
        assertTrue(clock().getText() + " after " + time, clock().getText().toString().compareTo(time) > 0);
        // A live stream has no length: its bar stays at the start.
        assertEquals(0, bar().getProgress());
    }

    @Test
    public void playerPausesAndResumesOnDemandAudioAndLeavingItStopsTheService() {
        open("layout_menu_column", "Kids", "Bedtime Stories");
        AudioService service = (AudioService) driver.service(AudioService.class);
        assertEquals(3, controller().playState);
        assertTrue(AudioService.getPlayer(service).isPlaying());
        String time = clock().getText().toString();
        // On-demand clocks add the total length, here one minute, as in "00:02/01:00".
        assertTrue(time, time.matches("\\d\\d:\\d\\d/01:00"));
        int progress = bar().getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(bar().getProgress() > progress);

        // A touch must bring the controls up before their buttons can be tapped.
        showControls();
        driver.tap("#4");
        // Pausing reaches both the service's player and the controller's own state.
        assertFalse(AudioService.getPlayer(service).isPlaying());
        assertFalse(controller().isPlaying());
        time = clock().getText().toString();
        progress = bar().getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // While paused, three seconds pass and neither the clock nor the bar moves.
        assertEquals(time, clock().getText().toString());
        assertEquals(progress, bar().getProgress());

        showControls();
        // The play icon sits over its label.
        ((ViewGroup) driver.view("#5").getParent()).getChildAt(0).performClick();
        driver.settle(500);
        assertTrue(AudioService.getPlayer(service).isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(time, clock().getText().toString());
        assertTrue(bar().getProgress() > progress);

        driver.back();
        assertFalse(driver.top() instanceof AudioActivity);
        // Leaving the screen unbinds and stops the service, and the old service object no longer
        // holds a player.
        assertNull(driver.service(AudioService.class));
        assertNull(AudioService.getPlayer(service));
    }

    @Test
    public void unplayableAudioStreamKeepsTheLoadingScreenAndLeavingStillStopsTheService() {
        // Setting this URL as a data source now throws, so the live channel's stream never
        // prepares; it is registered before open so the first attempt already fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://media.media-portal.example/live/905.mp3?bitrate=1"),
                new IOException("unreachable"));
        open("layout_menu_live", "Radio Music");
        AudioService service = (AudioService) driver.service(AudioService.class);
        assertNotNull(service);
        assertFalse(AudioService.getPlayer(service).isPlaying());
        assertFalse(controller().isPlaying());
        assertTrue(GalmevelVideoView.getOverlayView(videoView()).isShown());
        // No time text is shown, so clock finds nothing and returns null.
        assertNull(clock());

        driver.back();
        assertNull(driver.service(AudioService.class));
    }

    /**
     * Taps from the main screen to a player, lets its stream start and the loading screen's
     * three seconds pass.
     */
    private void open(String... taps) {
        driver.launch();
        for (String tap : taps) {
            driver.tap(tap);
        }
        // Settling first lets the taps' requests and the stream start; the idle then runs three
        // seconds of the main looper's delayed work.
        driver.settle(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private GalmevelVideoView videoView() {
        // The content frame's first child is taken as the player view; the cast fails if the top
        // screen has something else there.
        return (GalmevelVideoView) ((ViewGroup) driver.top().findViewById(android.R.id.content)).getChildAt(0);
    }

    private PlayController controller() {
        return GalmevelVideoView.getPlayController(videoView());
    }

    /** A touch on the picture brings the player's controls up. */
    private void showControls() {
        long now = SystemClock.uptimeMillis();
        View view = videoView();
        // A down and an up at the same instant and spot (x 1, half the height) make a tap; the
        // settle lets the controls appear.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, view.getHeight() / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, view.getHeight() / 2, 0));
        driver.settle(200);
    }

    /** The audio screen's time: the shown text that reads as a time, or null. */
    private TextView clock() {
        for (View view : shown(driver.top().getWindow().getDecorView(), new ArrayList<>())) {
            // The trailing .* lets both "12:34" and "00:12/01:00" match; the first match in
            // depth-first order wins.
            if (view instanceof TextView && ((TextView) view).getText().toString().matches("\\d\\d:\\d\\d.*")) {
                return (TextView) view;
            }
        }
        return null;
    }

    /** The audio screen's progress bar (not the overlay's seek bar or a spinner). */
    private ProgressBar bar() {
        for (View view : shown(driver.top().getWindow().getDecorView(), new ArrayList<>())) {
            // SeekBar extends ProgressBar, so it is excluded by type, and spinners are excluded by
            // being indeterminate.
            if (view instanceof ProgressBar && !(view instanceof SeekBar) && !((ProgressBar) view).isIndeterminate()) {
                return (ProgressBar) view;
            }
        }
        return null;
    }

    private static List<View> shown(View view, List<View> found) {
        // A view that is not shown is skipped with its whole subtree, since isShown is false for
        // all its descendants too.
        if (view.isShown()) {
            found.add(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    shown(((ViewGroup) view).getChildAt(i), found);
                }
            }
        }
        return found;
    }
}
