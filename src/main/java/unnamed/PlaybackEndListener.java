package unnamed;

/**
 * Controller listener told when playback completes.
 */
public interface PlaybackEndListener {
    void onCompletion();
}
