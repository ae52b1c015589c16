package unnamed;

import android.view.SurfaceView;

/**
 * What the controls read from the video engine controller.
 */
public interface PlayerControl {

    int getState();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int msec);

    boolean isPlaying();

    int getBufferPercent();

    SurfaceView getSurfaceView();
}
