package unnamed;

/**
 * A couplet ad: two pictures (kind 3, CacheFileManager.DRAWABLE_TYPE_AD_COUPLET).
 */
public final class MultiImageData {
    public String fileName;
    public String imageUrl;
    public String fileNameTwo;
    public String imageUrlTwo;
}
