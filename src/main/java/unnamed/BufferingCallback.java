package unnamed;

/**
 * Engine callback: buffering progress, 0 to 100.
 */
public interface BufferingCallback {
    void onBuffering(int percent);
}
