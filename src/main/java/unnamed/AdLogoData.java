package unnamed;

/**
 * An ad logo picture (kind 8, CacheFileManager.DRAWABLE_TYPE_AD_LOGO).
 */
public final class AdLogoData {
    public String fileName;
    public String imageUrl;
}
