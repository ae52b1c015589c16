package unnamed;

/**
 * Controller listener for the native engine completion event.
 */
public interface CompletionListener {
    void onPlaybackComplete();
}
