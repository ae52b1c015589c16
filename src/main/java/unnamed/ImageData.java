package unnamed;

/**
 * A floating ad picture (kind 4, CacheFileManager.DRAWABLE_TYPE_AD_FLOATING).
 */
public final class ImageData {
    public String fileName;
    public String imageUrl;
}
