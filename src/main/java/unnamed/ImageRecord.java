package unnamed;

/**
 * The image ad shown over the video (kind 5, CacheFileManager.DRAWABLE_TYPE_AD_IMAGE). A click
 * on an "adimage_tel" ad opens the dialer (actionType 1) or an SMS draft (2); any other type
 * opens url in the ad browser.
 */
public final class ImageRecord {
    public String fileName;
    public String imageUrl;
    public String adType;
    public int actionType;
    public String phoneNumber;
    public String smsBody;
    public String url;
}
