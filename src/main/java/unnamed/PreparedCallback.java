package unnamed;

/**
 * Engine callback: the data source is prepared and playback can start.
 */
public interface PreparedCallback {
    void onPrepared();
}
