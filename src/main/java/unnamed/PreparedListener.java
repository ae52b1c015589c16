package unnamed;

/**
 * Controller listener told when the media is prepared, just before it starts.
 */
public interface PreparedListener {
    void onPrepared();
}
