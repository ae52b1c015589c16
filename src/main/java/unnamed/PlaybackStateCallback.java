package unnamed;

/**
 * Engine callback: playback completed (sent only by the native engine).
 */
public interface PlaybackStateCallback {
    void onPlaybackComplete();
}
