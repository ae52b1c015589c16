package unnamed;

/**
 * Told when playback has been reported, so the view can decide the volume and start.
 */
public interface VolumeCallback {
    void onVolumeChange();
}
