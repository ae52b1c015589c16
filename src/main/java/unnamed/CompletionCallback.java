package unnamed;

/**
 * Engine callback: the media played to its end.
 */
public interface CompletionCallback {
    void onComplete();
}
