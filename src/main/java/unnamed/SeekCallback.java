package unnamed;

/**
 * Engine callback: a seek finished.
 */
public interface SeekCallback {
    void onSeekComplete();
}
