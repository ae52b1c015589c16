package galmevel.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The start command's way in: the launcher activity from the manifest, against the stand-in. */
public class StartTest extends AppTestCase {

    @Test
    public void launcherOpensTheMainScreenWithItsTabBar() {
        assertTrue(driver.launch() instanceof MainActivity);
        driver.settle(1000);
        assertNotNull(driver.view("layout_menu_home"));
        assertNotNull(driver.view("layout_menu_setting"));
        assertNotNull(driver.view("gridview"));
    }
}
