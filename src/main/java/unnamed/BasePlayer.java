package unnamed;

import android.view.SurfaceHolder;

/**
 * The engine interface VideoPlayerController drives. Methods that return int answer 0 on success.
 */
public abstract class BasePlayer {

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getVideoHeight();

    public abstract int getVideoWidth();

    public abstract boolean isPlaying();

    public abstract void pause();

    public abstract void release();

    public abstract void reset();

    public abstract int setDataSource(String path);

    public abstract int setDisplay(SurfaceHolder holder);

    public abstract void start();

    public abstract void stop();

    public abstract void setBufferingCallback(BufferingCallback cb);

    public abstract void setCompletionCallback(CompletionCallback cb);

    public abstract void setErrorCallback(ErrorCallback cb);

    public abstract void setPreparedCallback(PreparedCallback cb);

    public abstract void setVideoSizeCallback(VideoSizeCallback cb);

    public abstract void deleteSurface();

    public abstract void prepareAsync();

    public abstract void setAudioStreamType();

    public abstract void setPlayerEventCallback(PlayerEventCallback cb);

    public abstract void seekTo(int msec);

    public abstract void setSeekCallback(SeekCallback cb);

    public abstract void setPlaybackStateCallback(PlaybackStateCallback cb);

    /**
     * Called once the display is set and before the callbacks are registered. Engines that need
     * no set-up keep this empty one.
     */
    public void init() {
    }
}
