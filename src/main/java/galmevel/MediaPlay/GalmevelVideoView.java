package galmevel.MediaPlay;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import galmevel.ad.AdImageView;
import galmevel.ad.FloatingHtmlView;

import unnamed.AdClickListener;
import unnamed.AdListener;
import unnamed.AdTimeOutListener;
import unnamed.CacheView;
import unnamed.ErrorListener;
import unnamed.PlayController;
import unnamed.PlayErrorHandler;
import unnamed.PlayerEnvironment;
import unnamed.PlayerMessageHandler;
import unnamed.PlayerOverlay;
import unnamed.ProgressCallback;
import unnamed.ProgressListener;
import unnamed.StateListener;
import unnamed.StreamUrls;
import unnamed.UrlResolveTask;
import unnamed.VideoItem2;
import unnamed.ViewStatusListener;
import unnamed.VolumeListener;

/**
 * The player view. From bottom to top it holds the video container of the PlayController, the
 * PlayerOverlay controls and, while a channel loads, the CacheView loading screen.
 * <p>
 * start resolves the channel's stream (UrlResolveTask); ViewStatusListener then sends message
 * 123, which plays it. Once the media is ready (VolumeListener) and the loading screen has timed
 * out (AdTimeOutListener), message 200034 takes the loading screen down and calls onStateChanged,
 * which turns the controls on. Message 12 replays the current channel with the loading screen up.
 * The helpers in unnamed reach the state through the static accessors.
 */
public class GalmevelVideoView extends RelativeLayout implements StateListener {
    /** How long the controls stay up after a touch, in ms. */
    private static final int CONTROLS_INTERVAL = 5000;

    private final PlayerMessageHandler handler;
    private final PlayController controller;
    private final AdListener adListener;
    private PlayerOverlay overlay;
    private VideoItem2 channel;
    /** The loading screen; PlayerMessageHandler calls it the overlay view. */
    private CacheView cacheView;
    private int savedVolume;
    private boolean mediaReady;
    private boolean adFinished;
    private boolean playStarted;
    private boolean paused;
    private AdImageView adImageView;
    private FloatingHtmlView floatingHtmlView;
    private AlertDialog errorDialog;

    /**
     * The ad service's click loader and in-player ad browser. There is no ad service here,
     * so no ad ever has data that needs them and the view holds none.
     */
    public interface AdLoader {
        boolean isLoaded();

        void load(String url);
    }

    public interface AdBrowser {
        void open(String url);

        void open(String title, String url);
    }

    /**
     * context must be an Activity: errors show a dialog and the controls use a popup window.
     */
    public GalmevelVideoView(Context context) {
        super(context);
        handler = new PlayerMessageHandler(this);
        // A child of its own, because the controller empties it when it tears the video down.
        RelativeLayout container = new RelativeLayout(context);
        addView(container, -1, -1);
        controller = new PlayController(context, container, handler);
        controller.errorListener = new PlayErrorHandler(this);
        controller.progressListener = new ProgressListener(this);
        controller.statusListener = new ViewStatusListener(this);
        controller.volumeListener = new VolumeListener(this);
        adListener = new AdClickListener(this);
    }

    /**
     * Play state of an item: audio (kind TYPE_LIVE_AUDIO) is 3 on demand (category 0, the
     * overlay's playlist mode) and 1 live; video with a NORMAL-type url is 4 (MediaPlayer), any
     * other video 2 (the native stream proxy).
     */
    public static int getPlayState(VideoItem2 item) {
        if (item.getKind() == VideoItem2.TYPE_LIVE_AUDIO) {
            return item.categoryId == 0 ? 3 : 1;
        }
        if (item.streams.urlType == StreamUrls.URL_TYPE_NORMAL) {
            return 4;
        }
        return 2;
    }

    /**
     * Builds the controls and the loading screen for the item and resolves its stream.
     */
    public void start(VideoItem2 item) {
        channel = item;
        // Tasks run one at a time in order, so the overlay's stream list (InitTask) is read once
        // the channel's own stream is resolved, and the quality buttons mark the one that plays.
        new UrlResolveTask(getContext(), channel, controller.statusListener).execute();
        overlay = new PlayerOverlay(getContext(), CONTROLS_INTERVAL, this, handler, channel);
        overlay.setAdListener(adListener);
        initOverlayView(this);
        addView(cacheView, -1, -1);
        cacheView.setChannel(channel);
        cacheView.show();
    }

    public void play(VideoItem2 item) {
        controller.currentChannel = item;
        controller.playState = getPlayState(item);
        controller.applyFlags();
        controller.startPlayback();
    }

    /**
     * Stops the stream and the control ticks and releases the overlay's views.
     */
    public void stopPlayback() {
        controller.release();
        overlay.setActive(false);
        overlay.updateVisibility();
        overlay.releaseViews(true);
    }

    /**
     * Message 200034: playback runs, so the controls follow the current engine and come on.
     */
    @Override
    public void onStateChanged() {
        overlay.player = controller.playerEngine;
        overlay.playState = controller.playState;
        overlay.setActive(true);
        overlay.updateVisibility();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onInteraction(this);
        }
        return true;
    }

    /**
     * The volume keys move the overlay's volume bar, which sets the music volume. Other keys go
     * to the overlay; BACK is consumed only while a panel is open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                overlay.setVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1);
                onInteraction(this);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                overlay.setVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1);
                onInteraction(this);
                return true;
            default:
                return overlay.handleKeyEvent(keyCode, event);
        }
    }

    public static VideoItem2 getChannel(GalmevelVideoView view) {
        return view.channel;
    }

    public static PlayerMessageHandler getHandler(GalmevelVideoView view) {
        return view.handler;
    }

    public static PlayController getPlayController(GalmevelVideoView view) {
        return view.controller;
    }

    public static CacheView getOverlayView(GalmevelVideoView view) {
        return view.cacheView;
    }

    /**
     * Readies the loading screen for a new load: it is created once and taken out of the view,
     * as are the ad views that 200034 adds, and the start flags are cleared. The music volume is
     * kept at the first load and whenever playback had started, that is while it is not muted.
     */
    public static void initOverlayView(GalmevelVideoView view) {
        if (view.cacheView == null || view.playStarted) {
            view.savedVolume = ((AudioManager) view.getContext().getSystemService(Context.AUDIO_SERVICE))
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        if (view.cacheView == null) {
            view.cacheView = new CacheView(view.getContext(), new AdTimeOutListener(view));
            view.cacheView.extraView = PlayerEnvironment.getOverlayLayout();
            view.cacheView.extraParams = PlayerEnvironment.getOverlayLayoutParams();
        }
        view.removeView(view.cacheView);
        view.removeView(view.adImageView);
        view.removeView(view.floatingHtmlView);
        view.mediaReady = false;
        view.adFinished = false;
        view.playStarted = false;
    }

    /**
     * Message 12 shows the loading screen itself, so nothing is left pending.
     */
    public static void setOverlayPending(GalmevelVideoView view, boolean pending) {
    }

    public static int getSavedVolume(GalmevelVideoView view) {
        return view.savedVolume;
    }

    public static StateListener getStateListener(GalmevelVideoView view) {
        return view;
    }

    /**
     * 2 would leave out the ad views; this player always adds them (their stand-ins stay hidden).
     */
    public static int getPlayMode(GalmevelVideoView view) {
        return 0;
    }

    public static AdLoader getAdLoader(GalmevelVideoView view) {
        return null;
    }

    public static AdBrowser getAdBrowser(GalmevelVideoView view) {
        return null;
    }

    /**
     * There is no ad browser to show (see AdBrowser).
     */
    public static void showAdBrowser(GalmevelVideoView view) {
    }

    /**
     * The ad service's cover and hint views; there are none.
     */
    public static View getAdCoverView(GalmevelVideoView view) {
        return null;
    }

    public static View getAdHintView(GalmevelVideoView view) {
        return null;
    }

    public static void pause(GalmevelVideoView view) {
        view.paused = true;
        view.controller.pause();
        if (view.controller.playerEngine != null) {
            view.controller.playerEngine.pause();
        }
    }

    public static void resumePlayback(GalmevelVideoView view) {
        view.paused = false;
        view.controller.resume();
        if (view.controller.playerEngine != null) {
            view.controller.playerEngine.start();
        }
    }

    public static boolean isPaused(GalmevelVideoView view) {
        return view.paused;
    }

    /**
     * Prepared and media ready are one state: onPrepared has run.
     */
    public static boolean isPrepared(GalmevelVideoView view) {
        return view.mediaReady;
    }

    /**
     * The overlay's own play button is the only one; the view has none of its own.
     */
    public static View getPlayButton(GalmevelVideoView view) {
        return null;
    }

    public static AdImageView getAdImageView(GalmevelVideoView view) {
        return view.adImageView;
    }

    public static void setAdImageView(GalmevelVideoView view, AdImageView adView) {
        view.adImageView = adView;
    }

    public static AdListener getAdListener(GalmevelVideoView view) {
        return view.adListener;
    }

    public static FloatingHtmlView getFloatingHtmlView(GalmevelVideoView view) {
        return view.floatingHtmlView;
    }

    public static void setFloatingHtmlView(GalmevelVideoView view, FloatingHtmlView adView) {
        view.floatingHtmlView = adView;
    }

    public static boolean isFloatingHidden(GalmevelVideoView view) {
        return false;
    }

    /**
     * A touch brings the controls back while they are on.
     */
    public static void onInteraction(GalmevelVideoView view) {
        if (view.overlay != null) {
            view.overlay.updateVisibility();
        }
    }

    /**
     * The app sets no outside error or progress callbacks.
     */
    public static ErrorListener getErrorCallback(GalmevelVideoView view) {
        return null;
    }

    /**
     * A stream that could not be looked up (status 101) shows the play error dialog.
     */
    public static ErrorListener getStatusCallback(final GalmevelVideoView view) {
        return new ErrorListener() {
            @Override
            public boolean onError(int what, int status) {
                return status != 101 || view.controller.errorListener
                        .onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, status);
            }
        };
    }

    public static ProgressCallback getProgressCallback(GalmevelVideoView view) {
        return null;
    }

    /**
     * Replays the current channel through message 12, with the loading screen up; a stream that
     * could not be looked up is looked up again, and plays if it is there now.
     */
    public static void replay(GalmevelVideoView view) {
        if (view.channel.streams.url == null || view.channel.streams.url.length() == 0) {
            new UrlResolveTask(view.getContext(), view.channel, view.controller.statusListener)
                    .execute();
        } else {
            view.handler.sendEmptyMessage(12);
        }
    }

    public static AlertDialog getErrorDialog(GalmevelVideoView view) {
        return view.errorDialog;
    }

    public static void setErrorDialog(GalmevelVideoView view, AlertDialog dialog) {
        view.errorDialog = dialog;
    }

    public static void setMediaReady(GalmevelVideoView view) {
        view.mediaReady = true;
    }

    public static boolean isMediaReady(GalmevelVideoView view) {
        return view.mediaReady;
    }

    public static void setAdFinished(GalmevelVideoView view) {
        view.adFinished = true;
    }

    public static boolean isAdFinished(GalmevelVideoView view) {
        return view.adFinished;
    }

    public static boolean isPlayStarted(GalmevelVideoView view) {
        return view.playStarted;
    }

    public static void setPlayStarted(GalmevelVideoView view, boolean started) {
        view.playStarted = started;
    }
}
