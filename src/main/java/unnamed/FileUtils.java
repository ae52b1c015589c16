package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * File and stream helpers of the cache.
 */
final class FileUtils {

    private FileUtils() {
    }

    /**
     * Writes data to the file dir + name, creating its directory. The name is appended to dir as
     * is, so the file lands exactly at the path CacheFileManager records.
     */
    static boolean writeFile(String dir, String name, byte[] data) {
        File file = new File(dir + name);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    /**
     * Decodes the image file at absPath, or returns null when it cannot be decoded.
     */
    static Drawable loadDrawable(String absPath) {
        return Drawable.createFromPath(absPath);
    }

    /**
     * Opens an HTTP GET of url; a failed request throws.
     */
    static InputStream openStream(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        return connection.getInputStream();
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Deletes a file of the app's private files directory.
     */
    static boolean deleteFile(Context context, String name) {
        return context.deleteFile(name);
    }

    /**
     * Deletes path and, for a directory, everything below it. Returns false when something could
     * not be deleted.
     */
    static boolean delete(String path) {
        File file = new File(path);
        boolean result = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                result &= delete(children[i].getAbsolutePath());
            }
        }
        if (file.exists()) {
            result &= file.delete();
        }
        return result;
    }
}
