package galmevel.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import galmevel.MediaPlay.GalmevelVideoView;
import unnamed.AccountManager;

/**
 * The player's sign and share buttons: the login panel, and a login through it. The controls'
 * own layer hides itself after a few seconds until the screen is touched, so the test clicks them
 * and reads the controls' visibility below that layer.
 */
public class PlayerShareTest extends AppTestCase {

    /** The TextView with that text in the top activity, shown or not. */
    private static TextView label(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = label(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View label(String text) {
        return label(driver.top().getWindow().getDecorView(), text);
    }

    /** The controls: the view under the auto-hiding layer that holds the sign label. */
    private int controls() {
        View view = label("#1");
        while (!(view.getParent().getParent() instanceof GalmevelVideoView)) {
            view = (View) view.getParent();
        }
        return view.getVisibility();
    }

    @Test
    public void signAndShareOpenTheLoginPanelAndALoginBringsTheControlsBack() {
        driver.launch();
        driver.tap("layout_menu_live");
        driver.tap("Channel One");
        driver.settle(2000);
        assertEquals(View.VISIBLE, controls());

        // Sign: its icon above the "#1" label.
        ((ViewGroup) label("#1").getParent()).getChildAt(0).performClick();
        driver.settle(500);
        assertNotNull(driver.view("Sina Weibo"));
        assertEquals(View.GONE, controls());
        driver.tap("Cancel");
        assertNull(driver.view("Sina Weibo"));
        assertEquals(View.VISIBLE, controls());

        // Share: its whole button.
        ((View) label("#2").getParent()).performClick();
        driver.settle(500);
        assertEquals(View.GONE, controls());
        driver.tap("QQ Weibo");
        driver.settle(1000);
        assertTrue(AccountManager.getInstance().getAccount(2).isValid());
        assertNull(driver.view("QQ Weibo"));
        assertNull(driver.view("#87"));
        assertEquals(View.VISIBLE, controls());
    }
}
