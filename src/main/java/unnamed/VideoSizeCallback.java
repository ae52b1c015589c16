package unnamed;

/**
 * Engine callback: the video size became known or changed.
 */
public interface VideoSizeCallback {
    void onVideoSizeChanged(BasePlayer player, int width, int height);
}
