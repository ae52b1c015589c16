package unnamed;

import android.content.Context;

import galmevel.td.R;

/**
 * The CMS's URLs. init reads the base (it ends with "/") from the app's string resource
 * cms_base_url; each document is a path under it (see PROTOCOL.md).
 */
public final class ServerUrls {
    private static String baseUrl;

    public static void init(Context context) {
        baseUrl = context.getString(R.string.cms_base_url);
    }

    static String getUrl(String path) {
        return baseUrl + path;
    }

    /**
     * The channel list: the category tree and the live channels.
     */
    public static String getChannelListUrl() {
        return getUrl("Api/list");
    }

    public static String getConfUrl() {
        return getUrl("Api/conf");
    }

    public static String getSmsUrl() {
        return getUrl("Api/sms");
    }
}
