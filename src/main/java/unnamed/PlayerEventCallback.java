package unnamed;

/**
 * Engine callback: playback started (sent only by the native engine).
 */
public interface PlayerEventCallback {
    void onStarted();
}
