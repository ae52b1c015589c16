package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import java.util.ArrayList;

/**
 * The CMS client and a few SDK values. The fetchers block (callers run them in doInBackground),
 * GET their document through the given RequestQueue and read it with ChannelListParser; a failed
 * fetch gives no items.
 */
public final class AppKeyProvider {

    private AppKeyProvider() {
    }

    /**
     * Fetches and parses one CMS document; a failed fetch leaves the parser as new (no items, no
     * categories, next -1, refresh 0).
     */
    private static ChannelListParser load(String path, ArrayList out, RequestQueue store) {
        ChannelListParser parser = new ChannelListParser();
        byte[] data = store.fetch(ServerUrls.getUrl(path));
        if (data != null) {
            out.addAll(parser.parse(data));
        }
        return parser;
    }

    /**
     * Fills categories with the top-level CategoryNode tree and channels with the live channels.
     */
    public static void splitLists(ArrayList categories, ArrayList channels, RequestQueue store) {
        ChannelListParser parser = load("Api/list", channels, store);
        categories.addAll(parser.categories);
    }

    /**
     * The live channels (VideoItem2).
     */
    public static ArrayList getChannelList(RequestQueue store) {
        ArrayList list = new ArrayList();
        load("Api/list", list, store);
        return list;
    }

    /**
     * Appends at most ten of the category's items older than marker (from the newest when it is
     * 0), newest first. Returns {the next page's marker or -1 when none follows, the refresh
     * marker}. Markers are times in seconds.
     */
    public static int[] fetchPage(ArrayList out, int categoryId, int marker, RequestQueue store) {
        ChannelListParser parser = load("Api/page?category=" + categoryId + "&marker=" + marker,
                out, store);
        return new int[] { parser.next, parser.refresh };
    }

    /**
     * Appends the category's items newer than the refresh marker, newest first. Returns {the
     * marker of the page after them or -1 when none follows, the new refresh marker}.
     */
    public static int[] fetchNextPage(ArrayList out, int categoryId, int refreshMarker,
            RequestQueue store) {
        ChannelListParser parser = load("Api/newer?category=" + categoryId + "&marker="
                + refreshMarker, out, store);
        return new int[] { parser.next, parser.refresh };
    }

    /**
     * The category's sub-categories (CategoryNode), or null when the fetch failed.
     */
    public static ArrayList fetchItems(int categoryId, RequestQueue store) {
        byte[] data = store.fetch(ServerUrls.getUrl("Api/sub?category=" + categoryId));
        if (data == null) {
            return null;
        }
        ChannelListParser parser = new ChannelListParser();
        parser.parse(data);
        return parser.categories;
    }

    /**
     * Shows msg in a plain dialog with an OK button and returns it.
     */
    public static Dialog showMessageDialog(Activity activity, String msg) {
        return new AlertDialog.Builder(activity).setMessage(msg)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static Dialog showAlert(Activity activity, String title, String msg) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * The app key is the key the app gave SdkConfig for its push service; null without an
     * environment.
     */
    public static String getAppKey() {
        SdkConfig config = PlayerEnvironment.getSdkConfig();
        return config == null ? null : config.pushKey;
    }

    /**
     * The market (distribution channel) code of AppSettings; null without an environment.
     */
    public static String getMarketId() {
        AppSettings settings = PlayerEnvironment.getDeviceInfo();
        return settings == null ? null : settings.channelCode;
    }

    /**
     * The SDK runs on one kind of device only, reported as 0.
     */
    public static int getDeviceType() {
        return 0;
    }
}
