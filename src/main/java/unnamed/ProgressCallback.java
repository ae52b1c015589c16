package unnamed;

/**
 * Receives the buffering percent passed on by the player view.
 */
public interface ProgressCallback {
    void onProgress(int percent);
}
