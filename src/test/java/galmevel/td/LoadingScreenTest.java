package galmevel.td;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import galmevel.MediaPlay.GalmevelVideoView;
import galmevel.ad.LoadingView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import stubserver.StubServer;

/**
 * The player's loading screen (the ad stand-in's LoadingView): the channel's loading picture
 * through the image cache on external storage, and the time-out that lets playback start.
 */
public class LoadingScreenTest extends AppTestCase {

    /** LoadingView's time-out. */
    private static final Duration TIME_OUT = Duration.ofMillis(3000);
    private static final Duration PLAYER_RETRY = Duration.ofMillis(300);

    @Test
    public void loadingPictureIsCachedOnceAndTheTimeOutStartsPlayback() throws Exception {
        driver.launch();
        driver.tap("layout_menu_live");
        driver.tap("Channel One", 0);
        GalmevelVideoView video = (GalmevelVideoView) find(GalmevelVideoView.class).get(0);
        LoadingView loading = GalmevelVideoView.getOverlayView(video).loadingView;
        for (long end = System.currentTimeMillis() + 10000; picture(loading) == null && System.currentTimeMillis() < end;) {
            driver.settleNow(100);
        }
        // The media engine waits for its surface in 300 ms steps, far within the time-out.
        for (int i = 0; i < 5 && !GalmevelVideoView.isMediaReady(video); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(PLAYER_RETRY);
            driver.settleNow(500);
        }
        assertTrue(GalmevelVideoView.isMediaReady(video));
        assertTrue(loading.isShown());
        assertNotNull(picture(loading));
        assertFalse(GalmevelVideoView.isPlayStarted(video));
        File cached = new File(Environment.getExternalStorageDirectory(), "GalmevelTV/cache/image/loading_901.png");
        assertTrue(cached.isFile());

        shadowOf(Looper.getMainLooper()).idleFor(TIME_OUT);
        driver.settleNow(300);
        assertTrue(GalmevelVideoView.isPlayStarted(video));
        assertNull(GalmevelVideoView.getOverlayView(video).getParent());
        assertTrue(GalmevelVideoView.getPlayController(video).isPlaying());

        // The next time the picture comes from the cache: shown at once, with the stand-in stopped.
        driver.back();
        server.stop();
        try {
            driver.tap("Channel One", 0);
            video = (GalmevelVideoView) find(GalmevelVideoView.class).get(0);
            assertTrue(GalmevelVideoView.getOverlayView(video).loadingView.isShown());
            assertNotNull(picture(GalmevelVideoView.getOverlayView(video).loadingView));
        } finally {
            server = StubServer.start();
            server.useAsProxy();
        }
    }

    /** Leaving the app drops the cached picture, also after the main screen was made anew (a turn). */
    @Test
    public void leavingAfterTheMainScreenWasRecreatedDropsTheCachedPicture() {
        driver.launch();
        driver.recreate();
        driver.tap("layout_menu_live");
        driver.tap("Channel One", 0);
        File cached = new File(Environment.getExternalStorageDirectory(), "GalmevelTV/cache/image/loading_901.png");
        driver.await(cached::isFile);
        driver.close();
        assertFalse(cached.exists());
    }

    private static Drawable picture(LoadingView loading) {
        return ((ImageView) loading.getChildAt(0)).getDrawable();
    }

    /** The views of that type in the top activity, shown or not. */
    private List<View> find(Class<?> type) {
        List<View> found = new ArrayList<>();
        collect(driver.top().getWindow().getDecorView(), type, found);
        return found;
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
