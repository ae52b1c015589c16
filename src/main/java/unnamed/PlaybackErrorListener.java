package unnamed;

/**
 * Controller listener told when playback completes.
 */
public interface PlaybackErrorListener {
    void onCompletion();
}
