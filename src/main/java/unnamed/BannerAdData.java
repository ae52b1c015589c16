package unnamed;

/**
 * A banner ad picture (kind 2, CacheFileManager.DRAWABLE_TYPE_AD_BANNER).
 */
public final class BannerAdData {
    public String fileName;
    public String imageUrl;
}
