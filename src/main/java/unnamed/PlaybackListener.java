package unnamed;

/**
 * Controller listener for the native engine start event.
 */
public interface PlaybackListener {
    void onStarted();
}
