package unnamed;

/**
 * Controller listener for the buffering percent.
 */
public interface InfoListener {
    void onBufferingUpdate(int percent);
}
