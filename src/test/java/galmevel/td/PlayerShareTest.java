package galmevel.td;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;

import unnamed.AccountManager;

/**
 * The player's sign and share buttons: the login panel, and a login through it. The panel stays
 * up longer than the controls' hide interval, and closing it brings the controls back on screen.
 */
public class PlayerShareTest extends AppTestCase {

    /** Whether the controls are on screen: their sign label ("#1") is shown. */
    private boolean controlsShown() {
        return driver.view("#1") != null;
    }

    @Test
    public void signAndShareOpenTheLoginPanelAndALoginBringsTheControlsBack() {
        driver.launch();
        driver.tap("layout_menu_live");
        driver.tap("Channel One", 0);
        // The controls come on once the loading screen has timed out and the video plays.
        driver.await(this::controlsShown);

        // Sign: its icon above the "#1" label.
        ((ViewGroup) driver.view("#1").getParent()).getChildAt(0).performClick();
        // Longer than the controls' 5 s interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        driver.settle(300);
        assertNotNull(driver.view("Sina Weibo"));
        assertFalse(controlsShown());
        driver.tap("Cancel", 1000);
        assertNull(driver.view("Sina Weibo"));
        assertTrue(controlsShown());

        // Share: its whole button.
        ((View) driver.view("#2").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        driver.settle(300);
        assertFalse(controlsShown());
        driver.tap("QQ Weibo", 0);
        driver.await(() -> AccountManager.getInstance().getAccount(2).isValid());
        driver.settle(500);
        assertNull(driver.view("QQ Weibo"));
        assertNull(driver.view("#87"));
        assertTrue(controlsShown());
    }
}
