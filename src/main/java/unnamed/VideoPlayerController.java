/*
 * Puts a media engine behind one PlayerControl facade and renders it into a PlayView surface that
 * the constructor adds to the caller's layout. play() only records the source and posts message
 * 100, and VideoPlayerHandler then runs loading step by step on the handler's thread. That handler
 * and the engine callbacks both read and write the shared state value, which is why its accessors
 * are synchronized. Engine callbacks are forwarded to whichever optional listeners are set.
 * release() tears down both engines and broadcasts stopIntent once. The useDPlayer flag picks both
 * the engine and the surface type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import galmevel.Media.PlayView;
import galmevel.mobile.Dmplayer;

public final class VideoPlayerController
        implements
        SurfaceHolder.Callback,
        SeekCallback,
        BufferingCallback,
        CompletionCallback,
        PlayerEventCallback,
        PlaybackStateCallback,
        ErrorCallback,
        InfoCallback,
        PreparedCallback,
        VideoSizeCallback,
        PlayerControl {
    /**
     * The state values are not contiguous. release() and VideoPlayerHandler also use 105, which has no
     * named constant here.
     */
    public static final int UNPREPARED = 0;
    public static final int LOADING = 1;
    public static final int PREPARED = 9;
    public static final int PLAYING = 10;
    public static final int RELEASING = 11;
    /**
     * Cleared by play() and set at the end of release() or by message 104. When it is already
     * true, release() skips the UNPREPARED state change and the stop broadcast.
     */
    volatile boolean released = false;
    /**
     * Set by surfaceCreated. Message 100 keeps retrying until it is true.
     */
    boolean surfaceReady;
    /**
     * Set when start() is called before the engine can start. It is cleared by pause(), by a
     * successful start() and by message 100.
     */
    boolean startWhenReady;
    boolean useDPlayer;
    String source;
    /**
     * Content type given to play(). The handler routes types 2 and 5 through a Dmplayer and passes
     * the source directly only for type 4 when DPlayer is off.
     */
    int sourceType;
    /**
     * Filled by message 101 only for DPlayer, with the width rounded up to a multiple of 32.
     */
    int videoWidth = 0;
    int videoHeight = 0;
    BasePlayer player = null;
    Dmplayer dmPlayer = null;
    Context context;
    private int mediaWidth = 0;
    private int mediaHeight = 0;
    private int state = UNPREPARED;
    /**
     * Set by onPrepared and cleared by play(). getDuration needs it unless DPlayer is used, and
     * onBuffering uses it so that DPlayer is prepared only once.
     */
    private volatile boolean ready = false;
    /**
     * Created during field initialization, so the controller must be built on a thread with a
     * Looper. Every loading step and its callbacks run on that thread.
     */
    Handler handler = new VideoPlayerHandler(this);
    Intent stopIntent = new Intent("galmevel.Media.VideoEngine");
    /**
     * A seek requested before the engine is ready. onPrepared applies it only when it is above 0,
     * so a pending seek to 0 is not applied.
     */
    private int pendingSeek;
    PlayView playView;
    SurfaceHolder holder;
    /**
     * Last value from onBuffering. Message 100 resets it to 0.
     */
    int bufferPercent;

    /**
     * DPlayer draws into a normal surface, while the other engine uses push buffers. The holder
     * check covers calls made before a holder exists.
     */
    public final void setUseDPlayer(boolean use) {
        useDPlayer = use;
        if (holder != null) if (useDPlayer) holder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
        else holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public final boolean isUsingDPlayer() {
        return useDPlayer;
    }

    private CompletionListener completionListener;
    private PlaybackListener playbackListener;
    private PreparedListener preparedListener;
    private PlaybackEndListener playbackEndListener;
    EngineErrorListener engineErrorListener;
    private BufferingListener bufferingListener;
    private TimedListener timedListener;

    @Override
    public final void onVideoSizeChanged(BasePlayer mp, int width, int height) {
        // Stored size comes from the player, but the DPlayer branch sizes the holder with the
        // callback's own width and height.
        mediaWidth = mp.getVideoWidth();
        mediaHeight = mp.getVideoHeight();
        if (useDPlayer) {
            holder.setFixedSize(width, height);
        } else {
            playView.setSize(mediaWidth, mediaHeight);
        }
    }

    /**
     * Creates the controller and adds its PlayView to the given layout
     *
     * @param context  context
     * @param mediaParentView the place holder for the SurfaceView
     */
    public VideoPlayerController(Context context, RelativeLayout mediaParentView) {
        // useDPlayer is still false here, so the surface starts as push buffers until
        // setUseDPlayer changes it. Adding this object as the holder callback is what later sets
        // surfaceReady.
        this.context = context;
        playView = new PlayView(this.context);
        holder = playView.getHolder();
        if (useDPlayer) holder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
        else holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mediaParentView.addView(playView, lp);
    }

    /**
     * Synchronized together with isState and getState so that handler steps and engine callbacks
     * on other threads see the latest value.
     */
    final synchronized void setState(int value) {
        state = value;
    }

    final synchronized boolean isState(int value) {
        return state == value;
    }

    @Override
    public final synchronized int getState() {
        return state;
    }

    /**
     * 开始播放
     *
     * @param path        path of media
     * @param contentType contentType
     */
    public final void play(String path, int contentType) {
        // Ignored while already playing. ready and pendingSeek are reset because a new load
        // starts, and the actual work happens later in message 100.
        if (path == null || isPlaying()) return;
        released = false;
        ready = false;
        pendingSeek = 0;
        source = path;
        sourceType = contentType;
        handler.sendEmptyMessage(100);
    }

    /**
     * implements the {@link SurfaceHolder.Callback} interface
     *
     * @param surfaceHolder {@link SurfaceHolder}
     * @param i             format
     * @param j             width
     * @param k             height
     */
    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int j, int k) {

    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only the engine's surface is dropped. The player itself stays alive.
        if (player != null) player.deleteSurface();
    }

    /**
     * 停止
     */
    public final void stop() {
        release();
    }

    /**
     * 释放资源
     */
    final void release() {
        // Removing every pending message first stops any loading step that has not run yet.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        setState(105);
        if (isState(RELEASING) || isState(UNPREPARED)) return;
        setState(RELEASING);
        // Message 104 fires only if teardown has not removed it within 4500 ms. It then finishes
        // the release itself.
        handler.sendEmptyMessageDelayed(104, 4500);
        if (dmPlayer != null) {
            dmPlayer.stop();
        }
        if (player != null) {
            // An IllegalStateException from stop is ignored so that release still runs.
            try {
                player.stop();
            } catch (IllegalStateException e) {
            }
            player.release();
            player = null;
        }
        if (dmPlayer != null) {
            dmPlayer.release();
            dmPlayer = null;
        }
        // Teardown finished in time, so the fallback is cancelled.
        handler.removeMessages(104);
        // Broadcasts only once per play, even when message 104 already ran.
        if (!released) {
            setState(UNPREPARED);
            context.sendBroadcast(stopIntent);
        }
        released = true;
    }

    /**
     * 开始播放
     */
    public final void start() {
        // Starts at once when prepared with a player or already playing. Otherwise it only records
        // the request in startWhenReady.
        if ((player != null && isState(PREPARED)) || isState(PLAYING)) {
            setState(PLAYING);
            player.start();
            startWhenReady = false;
        } else {
            startWhenReady = true;
        }
    }

    /**
     * 暂停
     */
    public final void pause() {
        if (player != null) {
            if (isState(PLAYING)) player.pause();
        }
        startWhenReady = false;
    }

    @Override
    public final int getDuration() {
        // Returns -1 while the length is not known yet. DPlayer does not need ready to report a
        // duration.
        return (player != null && (isState(PLAYING) || isState(PREPARED)) && (useDPlayer || ready)) ? player.getDuration() : -1;
    }

    @Override
    public final synchronized int getCurrentPosition() {
        // Returns 0 while no player is prepared or playing.
        return (player != null && (isState(PLAYING) || isState(PREPARED))) ? player.getCurrentPosition() : 0;
    }

    @Override
    public final void seekTo(int msec) {
        // Seeks at once when possible. Otherwise the position is kept for onPrepared.
        if (player != null && (isState(PLAYING) || isState(PREPARED)))
            player.seekTo(msec);
        else
            this.pendingSeek = msec;
    }

    @Override
    public final synchronized boolean isPlaying() {
        try {
            // Any exception from the engine counts as not playing.
            return player != null && (isState(PLAYING) || isState(PREPARED)) && player.isPlaying();
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public final int getBufferPercent() {
        try {
            return player != null ? bufferPercent : 0;
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public final SurfaceView getSurfaceView() {
        return playView;
    }


    public final void setCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public final void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    public final void setPreparedListener(PreparedListener listener) {
        preparedListener = listener;

    }

    public final void setPlaybackEndListener(PlaybackEndListener listener) {
        playbackEndListener = listener;
    }

    public final void setEngineErrorListener(EngineErrorListener listener) {
        engineErrorListener = listener;
    }

    public final void setBufferingListener(BufferingListener listener) {
        bufferingListener = listener;
    }

    @Override
    public final boolean onError(int what, int extra) {
        // Errors go to engineErrorListener. Returns true only when one is set.
        if (engineErrorListener != null) {
            // The handler also reports failed loading steps here as error 400 with extra -1.
            engineErrorListener.onError(what, extra);
            return true;
        }
        return false;
    }

    @Override
    public final void onPrepared() {
        // Acts only while loading or playing. PREPARED is set only briefly, and only when a
        // preparedListener is set. DPlayer is started by message 103 instead. A seek made while
        // loading is applied once playing.
        ready = true;
        if ((isState(LOADING) || isState(PLAYING))) {
            if (preparedListener != null) {
                setState(PREPARED);
                preparedListener.onPrepared();
            }
            setState(PLAYING);
            if (!useDPlayer) player.start();
            // Runs after the state becomes PLAYING, so the engine is already started, or for
            // DPlayer already started by message 103.
            if (pendingSeek > 0) {
                player.seekTo(pendingSeek);
                pendingSeek = 0;
            }
        }
    }

    @Override
    public final void onComplete() {
        // onComplete goes to playbackEndListener, while onPlaybackComplete below goes to
        // completionListener.
        if (playbackEndListener != null) playbackEndListener.onCompletion();
    }

    @Override
    public final void onBuffering(int percent) {
        // Stored before listeners run, so a listener that calls getBufferPercent sees the new
        // value.
        bufferPercent = percent;

        if (bufferingListener != null) bufferingListener.onBufferingUpdate(percent);

        // DPlayer treats the first update at 95 percent buffered or more as prepared.
        if (useDPlayer && percent >= 95 && !ready) {
            // For example, 94 does nothing, while 96 with ready false prepares. ready then becomes
            // true and blocks later calls.
            onPrepared();
        }
    }

    @Override
    public final void onSeekComplete() {
        if (timedListener != null) {
            TimedListener listener = timedListener;
        }
    }

    @Override
    public final void onPlaybackComplete() {
        // Forwarded only when a completionListener is set.
        if (completionListener != null) completionListener.onPlaybackComplete();
    }

    @Override
    public final void onStarted() {
        // Forwarded only when a playbackListener is set.
        if (playbackListener != null) playbackListener.onStarted();
    }

}
