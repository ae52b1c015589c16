package unnamed;

/**
 * Told when the loading overlay is taken down and playback starts.
 */
public interface StateListener {
    void onStateChanged();
}
