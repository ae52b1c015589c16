package unnamed;

/**
 * Controller listener for the buffering percent.
 */
public interface BufferingListener {
    void onBufferingUpdate(int percent);
}
