package unnamed;

/**
 * An ad video (kind 6), stored under ad/video/.
 */
public final class VideoAdData {
    public String fileName;
    public String videoUrl;
}
