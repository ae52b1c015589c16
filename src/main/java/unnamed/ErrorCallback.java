package unnamed;

/**
 * Engine callback: a playback error. Returns true when it was handled.
 */
public interface ErrorCallback {
    boolean onError(int what, int extra);
}
