/*
 * Shares one StubServer across a test class, started and made the proxy before its first test and
 * stopped after its last; each test gets a fresh AppDriver, closed when it ends.
 */
package galmevel.td;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Runs each test against the stand-in server, with the start command's host driving the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Static so a subclass can replace it after a restart.
     */
    protected static StubServer server;
    protected AppDriver driver;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void createDriver() {
        driver = new AppDriver();
    }

    @After
    public void closeApp() {
        driver.close();
    }
}
