package unnamed;

/**
 * A channel's loading-screen ad (kind 1, CacheFileManager.DRAWABLE_TYPE_AD_LOADING): its
 * picture, and the page a click opens (url, or title with subtitle).
 */
public final class LoadingAdData {
    public String fileName;
    public String imageUrl;
    public String url;
    public String title;
    public String subtitle;
}
