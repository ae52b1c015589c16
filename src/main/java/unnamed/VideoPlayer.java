/*
 * Wraps one Android MediaPlayer behind the BasePlayer interface as a shared instance returned by
 * getInstance. The constructor registers this object as the MediaPlayer's listener for seven
 * events, and each event is passed on to the matching callback the caller set, if any. Control
 * methods catch MediaPlayer exceptions and report failure as -1 or not at all; setAudioStreamType
 * and seekTo let exceptions through. Callers follow MediaPlayer's order: set the data source and
 * display, call prepareAsync, then start once the prepared callback fires. release drops the
 * shared instance.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

public final class VideoPlayer extends BasePlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener
{
    /**
     * Created lazily by getInstance and cleared by release, so the first getInstance after a
     * release builds a new MediaPlayer.
     */
    private static VideoPlayer                instance              = null;

    private MediaPlayer                       mediaPlayer           = null;

    private BufferingCallback                 bufferingCallback     = null;
    private CompletionCallback                completionCallback    = null;
    private ErrorCallback                     errorCallback         = null;
    private InfoCallback                      infoCallback          = null;
    private PreparedCallback                  preparedCallback      = null;
    private VideoSizeCallback                 videoSizeCallback     = null;
    private SeekCallback                      seekCallback          = null;
    private PlaybackStateCallback             playbackStateCallback = null;

    protected VideoPlayer()
    {
        // All seven listeners point at this object, so every event passes through the on* methods
        // below.
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnBufferingUpdateListener( this );
        this.mediaPlayer.setOnCompletionListener( this );
        this.mediaPlayer.setOnErrorListener( this );
        this.mediaPlayer.setOnInfoListener( this );
        this.mediaPlayer.setOnPreparedListener( this );
        this.mediaPlayer.setOnSeekCompleteListener( this );
        this.mediaPlayer.setOnVideoSizeChangedListener( this );
    }

    public static VideoPlayer getInstance()
    {
        if( instance == null )
        {
            instance = new VideoPlayer();
        }
        return instance;
    }

    @Override
    final public void onVideoSizeChanged( MediaPlayer mp, int width, int height )
    {
        if( this.videoSizeCallback != null )
        {
            // Passes this wrapper to the callback, not the MediaPlayer, together with the new
            // size.
            this.videoSizeCallback.onVideoSizeChanged( this, width, height );
        }
        return;
    }

    @Override
    final public void onSeekComplete( MediaPlayer mp )
    {
        // Seek completion is not passed on to any callback.
        return;
    }

    @Override
    final public void onPrepared( MediaPlayer mp )
    {
        if( this.preparedCallback != null )
        {
            this.preparedCallback.onPrepared();
        }
        return;
    }

    @Override
    final public boolean onInfo( MediaPlayer mp, int what, int extra )
    {
        if( this.infoCallback != null )
        {
            InfoCallback callback = this.infoCallback;
        }

        // Returning false tells MediaPlayer the info event was not handled.
        return false;
    }

    @Override
    final public boolean onError( MediaPlayer mp, int what, int extra )
    {
        boolean result = false;

        if( this.errorCallback != null )
        {
            // The callback's answer goes back to MediaPlayer. With no callback, false is returned,
            // and MediaPlayer then calls onCompletion, so the error also reaches the completion
            // callback.
            result = this.errorCallback.onError( what, extra );
        }

        return result;
    }

    @Override
    final public void onCompletion( MediaPlayer mp )
    {
        if( this.completionCallback != null )
        {
            this.completionCallback.onComplete();
        }
        return;
    }

    @Override
    final public void onBufferingUpdate( MediaPlayer mp, int percent )
    {
        if( this.bufferingCallback != null )
        {
            // percent is MediaPlayer's buffered share of the content, from 0 to 100.
            this.bufferingCallback.onBuffering( percent );
        }
        return;
    }

    @Override
    final public int getCurrentPosition()
    {
        int currentPosition = 0;
        // Returns 0 when there is no MediaPlayer.
        if( this.mediaPlayer != null )
        {
            currentPosition = this.mediaPlayer.getCurrentPosition();
        }
        return currentPosition;
    }

    @Override
    final public int getDuration()
    {
        // -1 marks a call that MediaPlayer rejected, for example in a state that has no duration
        // yet.
        int duration = -1;
        try
        {
            duration = this.mediaPlayer.getDuration();
        } catch( Exception e )
        {}

        return duration;
    }

    @Override
    final public int getVideoHeight()
    {
        // Uses the same -1 fallback as getDuration when MediaPlayer throws.
        int height = -1;
        try
        {
            height = this.mediaPlayer.getVideoHeight();
        } catch( Exception e )
        {}

        return height;
    }

    @Override
    final public int getVideoWidth()
    {
        int width = -1;
        try
        {
            width = this.mediaPlayer.getVideoWidth();
        } catch( Exception e )
        {}

        return width;
    }

    @Override
    final public boolean isPlaying()
    {
        // Returns false when there is no MediaPlayer.
        return this.mediaPlayer != null ? this.mediaPlayer.isPlaying() : false;
    }

    @Override
    final public void pause()
    {
        try
        {
            this.mediaPlayer.pause();
        } catch( Exception e )
        {}

        return;
    }

    @Override
    final public void release()
    {
        try
        {
            // After this call the wrapped MediaPlayer cannot be used again, so callers must take a
            // fresh instance from getInstance.
            this.mediaPlayer.release();
        } catch( Exception e )
        {}

        // Clears the static field through this, which is why getInstance builds a new player
        // afterwards.
        this.instance = null;
        return;
    }

    @Override
    final public void reset()
    {
        // Stopping first is allowed from any state here, because an exception from stop is
        // swallowed.
        this.stop();
        try
        {
            this.mediaPlayer.reset();
        } catch( Exception e )
        {}

        return;
    }

    @Override
    final public int setDataSource( String path )
    {
        int result = -1;
        try
        {
            this.mediaPlayer.setDataSource( path );
            // Returns 0 when the source is accepted; any exception, such as one from a bad path or
            // a wrong state, gives -1.
            result = 0;
        } catch( Exception e )
        {}

        return result;
    }

    @Override
    final public int setDisplay( SurfaceHolder holder )
    {
        int result = -1;
        try
        {
            this.mediaPlayer.setDisplay( holder );
            // Returns 0 on success and -1 if MediaPlayer threw.
            result = 0;
        } catch( Exception e )
        {}

        return result;
    }

    @Override
    final public void start()
    {
        try
        {
            this.mediaPlayer.start();
        } catch( Exception e )
        {}

        return;
    }

    @Override
    final public void stop()
    {
        try
        {
            this.mediaPlayer.stop();
        } catch( Exception e )
        {}

        return;
    }

    @Override
    public final void setBufferingCallback( BufferingCallback cb )
    {
        this.bufferingCallback = cb;
        return;
    }

    @Override
    public final void setCompletionCallback( CompletionCallback cb )
    {
        this.completionCallback = cb;
        return;
    }

    @Override
    public final void setErrorCallback( ErrorCallback cb )
    {
        this.errorCallback = cb;
        return;
    }

    @Override
    public final void setPreparedCallback( PreparedCallback cb )
    {
        this.preparedCallback = cb;
        return;
    }

    @Override
    public final void setVideoSizeCallback( VideoSizeCallback cb )
    {
        this.videoSizeCallback = cb;
        return;
    }

    @Override
    public final void deleteSurface()
    {
        return;
    }

    @Override
    public final void prepareAsync()
    {
        try
        {
            // Returns at once; readiness arrives later through onPrepared and the prepared
            // callback.
            this.mediaPlayer.prepareAsync();
        } catch( Exception e )
        {}
        return;
    }

    @Override
    public final void setAudioStreamType()
    {
        // This call is not guarded, so a state MediaPlayer rejects throws to the caller; it must
        // come before preparing.
        this.mediaPlayer.setAudioStreamType( AudioManager.STREAM_MUSIC );
        return;
    }

    @Override
    public final void setPlayerEventCallback( PlayerEventCallback cb )
    {
        // The given callback is not stored.
        return;
    }

    @Override
    public final void seekTo( int msec )
    {
        // This call is not guarded either; the end of the seek is reported through onSeekComplete.
        this.mediaPlayer.seekTo( msec );
        return;
    }

    @Override
    public final void setSeekCallback( SeekCallback cb )
    {
        this.seekCallback = cb;
        return;
    }

    @Override
    public final void setPlaybackStateCallback( PlaybackStateCallback cb )
    {
        this.playbackStateCallback = cb;
        return;
    }
}
