package galmevel.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The player's own stores: favourites kept across a restart of the app, and the pruning of the
 * external cache root (50 MiB at most, capped at the free space; 3 days; 1000 files) when the
 * player downloads a channel's loading picture into it.
 */
public class StoresTest extends AppTestCase {

    private static final long HOUR = 3600L * 1000L;
    private static final long MIB = 1024L * 1024L;

    @Test
    public void favouriteStarredOnHomeIsStillThereAfterARestart() {
        driver.launch();
        star("Episode 23").performClick();
        driver.close();
        driver = new AppDriver();
        driver.launch();
        assertTrue(star("Episode 23").isSelected());
        assertFalse(star("Episode 22").isSelected());
        driver.tap("layout_menu_setting");
        driver.tap("Favourites");
        assertTrue(driver.top() instanceof VideoListActivity);
        assertNotNull(driver.view("Episode 23"));
        assertNull(driver.view("Episode 22"));
    }

    @Test
    public void loadingPictureDownloadPrunesTheExternalRootUnderItsLimits() throws IOException {
        File expired = file("cache/image/expired.png", 1000, 4 * 24 * HOUR);
        File[] fresh = new File[5];
        for (int i = 0; i < fresh.length; i++) {
            fresh[i] = file("ad/image/fresh" + i + ".png", 10 * MIB, (5 - i) * HOUR);
        }
        playChannelOne();
        assertTrue(picture().isFile());
        // The expired file goes by age; the five fresh ones fill 50 MiB, so the oldest makes room.
        assertFalse(expired.exists());
        assertFalse(fresh[0].exists());
        for (int i = 1; i < fresh.length; i++) {
            assertTrue(fresh[i].exists());
        }
        assertTrue(size(root()) <= 50 * MIB);
    }

    @Test
    public void fullRootLosesItsOlderHalfAndFullDeviceGetsNoPicture() throws IOException {
        for (int i = 0; i < 1000; i++) {
            file("cache/image/n" + i, 10, (1000 - i) * 1000L);
        }
        playChannelOne();
        // 1000 files and the new one exceed 1000: the 501 oldest go, n0 to n500.
        assertTrue(picture().isFile());
        assertEquals(500, count(root()));
        assertFalse(new File(root(), "cache/image/n500").exists());
        assertTrue(new File(root(), "cache/image/n501").exists());

        driver.close();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2048, 0, 0);
        driver = new AppDriver();
        playChannelOne();
        // No free space caps the root at 0 bytes: the picture is refused and nothing is pruned.
        assertFalse(picture().exists());
        assertEquals(499, count(root()));
    }

    /** The star of the Home list's row with that title. */
    private View star(String title) {
        View row = driver.view(title);
        while (row.findViewById(R.id.image_fav) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.image_fav);
    }

    /** Plays Channel One from the Live tab and gives its loading picture up to 15 s to arrive. */
    private void playChannelOne() {
        driver.launch();
        driver.tap("layout_menu_live");
        driver.tap("Channel One");
        for (int i = 0; i < 30 && !picture().exists(); i++) {
            driver.settle(500);
        }
    }

    private static File root() {
        return new File(Environment.getExternalStorageDirectory(), "GalmevelTV");
    }

    private static File picture() {
        return new File(root(), "cache/image/loading_901.png");
    }

    /** A file already on the device's storage, of that length (sparse) and age. */
    private static File file(String name, long length, long age) throws IOException {
        File file = new File(root(), name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
        file.setLastModified(System.currentTimeMillis() - age);
        return file;
    }

    private static long size(File file) {
        long sum = file.isFile() ? file.length() : 0;
        File[] list = file.listFiles();
        for (int i = 0; list != null && i < list.length; i++) {
            sum += size(list[i]);
        }
        return sum;
    }

    private static int count(File file) {
        int sum = file.isFile() ? 1 : 0;
        File[] list = file.listFiles();
        for (int i = 0; list != null && i < list.length; i++) {
            sum += count(list[i]);
        }
        return sum;
    }
}
