/*
 * Drives the app with AppDriver and polls the requests that the server's analytics part recorded.
 * Each expected request is matched by substrings: a host constant plus fields of the beacon query
 * or of the JSON body. forgetEvents empties the list before each test, so only this test's
 * requests can match. events copies the list under its lock, so each poll of await iterates over a
 * snapshot while requests keep arriving.
 */
package galmevel.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * What both trackers send to the stand-in's analytics hosts: AnalyticsTracker (v1) its beacons to
 * analytics.service-b.example and its view logs to analytics.service-a.example, EventTracker
 * (v2) its events to analytics.example.
 */
public class AnalyticsTest extends AppTestCase {

    private static final String BEACON = "analytics.service-b.example ";
    private static final String VIEW_LOG = "analytics.service-a.example ";
    private static final String EVENT = "analytics.example ";

    @Before
    public void forgetEvents() {
        server.analytics.events.clear();
    }

    @Test
    public void startingAndLeavingTheAppSendsSessionStartAndEnd() {
        driver.launch();
        // Launch alone must produce the start beacon and the applicationStart event; closing then
        // produces the end beacon, the application exit view log and the exit event.
        await(BEACON, "tt=u", "v=1");
        await(EVENT, "\"ACTION_TYPE\":\"applicationStart\"");
        driver.close();
        await(BEACON, "tt=ev", "eg=10", "ea=2");
        await(VIEW_LOG, "\"ACTION_TYPE\":\"exit\"", "\"VIEWLOG_TYPE\":\"application\"");
        await(EVENT, "\"ACTION_TYPE\":\"exit\"", "\"length\"");
    }

    @Test
    public void playingAnItemSendsPlayAndViewLogsAndEvents() {
        driver.launch();
        driver.tap("layout_menu_live");
        driver.tap("Channel One");
        // Four seconds let the stream resolve and playback begin before the play beacon and View
        // event are expected.
        driver.settle(4000);
        await(BEACON, "eg=20", "ea=1", "el=http://media.media-portal.example/live/901.mp4");
        await(EVENT, "\"ACTION_TYPE\":\"Custom_Event\"", "\"EventId\":\"View\"", "Channel One");
        driver.back();
        // The view log is only sent once back leaves the player; the "length" part checks only
        // that the field is present.
        await(VIEW_LOG, "\"ACTION_TYPE\":\"View\"", "\"Dname\":\"Channel One\"", "\"length\"");
    }

    /**
     * With the stand-in stopped the stream cannot be resolved: the "error-2" view log answers
     * 1002 and stays pending, the "error-2" event is stored as a 1001 row; both go out with the
     * next upload once the stand-in is back.
     */
    @Test
    public void failedUploadIsKeptAndSentWithTheNextOne() throws Exception {
        driver.launch();
        driver.tap("layout_menu_live");
        // Stopping the server before the tap makes both the stream resolve and the uploads fail.
        server.stop();
        driver.tap("Channel One");
        // Polls the app's database for up to 10 s until the failed event is stored as a 1001 row.
        for (long end = System.currentTimeMillis() + 10000; rowsWithStatus(1001) == 0 && System.currentTimeMillis() < end;) {
            driver.settle(100);
        }
        assertTrue(rowsWithStatus(1001) > 0);
        server = StubServer.start();
        server.useAsProxy();
        driver.close();
        String log = await(VIEW_LOG, "\"ACTION_TYPE\":\"error-2\"");
        String exit = await(VIEW_LOG, "\"ACTION_TYPE\":\"exit\"");
        // The pending error log must arrive before the exit log, so pending entries go out first.
        assertTrue(server.analytics.events.indexOf(log) < server.analytics.events.indexOf(exit));
        await(EVENT, "\"EventId\":\"error-2\"");
        await(EVENT, "\"ACTION_TYPE\":\"exit\"");
    }

    /** The install's version is stored at the first start; a later start with another sends "update". */
    @Test
    public void startAfterAnUpdateSendsTheUpdateEvent() {
        driver.launch();
        await(EVENT, "applicationStart");
        assertFalse(events().toString().contains("\"update\""));
        driver.close();
        // Storing an older version makes the next start look like the first one after an update.
        RuntimeEnvironment.getApplication().getSharedPreferences("GalmevelAnalytics", Context.MODE_PRIVATE)
                .edit().putString("CurrentVersion", "0.9").commit();
        driver = new AppDriver();
        driver.launch();
        await(EVENT, "\"ACTION_TYPE\":\"update\"", "\"PreviousVersion\":\"0.9\"", "\"app_v\":\"1.0\"");
        driver.close();
        // The third start finds the current version already stored, so no update event may appear.
        server.analytics.events.clear();
        driver = new AppDriver();
        driver.launch();
        await(EVENT, "applicationStart");
        assertFalse(events().toString().contains("\"update\""));
    }

    /** CrashHandler reports the exception as v2's crashInfo; the host keeps the process alive. */
    @Test
    public void uncaughtExceptionIsReportedAsCrashEvent() throws Exception {
        driver.launch();
        await(EVENT, "applicationStart");
        final List<Integer> exits = new ArrayList<>();
        // checkPermission allows everything, so only exit is intercepted: checkExit records the
        // status and throws, which keeps the test JVM running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("the test's process stays");
            }
        });
        try {
            // The thread's uncaught exception goes to the app's default handler, which must report
            // it and try to exit exactly once.
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("analytics test crash");
            });
            thread.start();
            thread.join();
        } finally {
            // Removed in finally so later tests run without the manager.
            System.setSecurityManager(null);
        }
        assertEquals(1, exits.size());
        await(EVENT, "\"ACTION_TYPE\":\"crashInfo\"",
                "\"exceptionMessage\":\"java.lang.IllegalStateException: analytics test crash");
    }

    private List<String> events() {
        synchronized (server.analytics.events) {
            return new ArrayList<>(server.analytics.events);
        }
    }

    /** The first event received that contains all parts, waiting up to 15 s for it. */
    private String await(String... parts) {
        long end = System.currentTimeMillis() + 15000;
        do {
            for (String event : events()) {
                boolean all = true;
                for (String part : parts) {
                    // Stays false once any part is missing from the event.
                    all &= event.contains(part);
                }
                if (all) {
                    return event;
                }
            }
            // The do-while checks at least once, even when the time is already up, and settles the
            // device between polls.
            driver.settle(100);
        } while (System.currentTimeMillis() < end);
        fail("no event with " + String.join(" ", parts) + " in " + events());
        return null;
    }

    private static int rowsWithStatus(int status) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("galmevel_data.db").getPath();
        // Opened read-only on each call and closed again, counting rows of table "data" by their
        // datastatus.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try {
            return (int) android.database.DatabaseUtils.queryNumEntries(db, "data", "datastatus = ?",
                    new String[] {String.valueOf(status)});
        } finally {
            db.close();
        }
    }
}
