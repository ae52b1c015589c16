package unnamed;

/**
 * The owner of a video download. onVideoDownloaded stores the file and its path but calls
 * nothing back.
 */
public interface VideoCallback {
}
