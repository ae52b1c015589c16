/*
 * Drives playback of one channel through either a bound audio service (states 1 and 3) or a video
 * engine placed in the container (states 2, 4 and 5), chosen by playState. Callers set
 * currentChannel and playState, may call applyFlags to pick the engine variant, then call
 * startPlayback. Engine callbacks return through the listener methods, which log analytics and
 * forward to the public listeners. An engine open error can set retryPending, after which the
 * receivers and StatusRelay resolve the url again and restart. unregister releases the receivers
 * and the service binding that startPlayback created.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.RemoteException;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import galmevel.MediaPlay.AudioService;

import java.util.HashMap;
import java.util.Map;

public final class PlayController
        implements BufferingListener, PlaybackEndListener, EngineErrorListener, PreparedListener {
    public static final int ERRORCODE_NORMAL = 100;
    public static final int ERRORCODE_ISPLAYING = 102;
    public static final int ERRORCODE_NOURL = 101;
    public static final int STATUE_NORMAL = 0;
    public static final int STATUE_NOSCREEN = 1;
    public static final int STATUE_SAMECHANNEL = 3;
    public static final int STATUE_SWITCHCHANEL = 4;
    public static final int STATUE_AUDIOFAILED = 2;
    public static final int ERRORCODE_WHAT = 100;
    /**
     * Static copy of the channel the audio service was last asked to prepare, with its url cut at
     * '?'. It is shared by every controller, and isServicePlaying and isPlayingCurrent compare
     * against it.
     */
    static VideoItem2 sharedChannel;
    public ErrorListener errorListener;
    public ProgressCallback progressListener;
    public StatusListener statusListener;
    public VolumeCallback volumeListener;
    public VideoItem2 currentChannel;
    /**
     * Selects the branch in startPlayback: 1 and 3 are audio, and 2, 4 and 5 are video. -123456
     * means unset, and any other value clears the channel.
     */
    public int playState;
    public VideoPlayerController playerEngine;
    SurfaceView surfaceView;
    IAudioService audioService;
    EventListener eventListener;
    Context context;
    RelativeLayout container;
    boolean videoStarted = false;
    /**
     * Set by onError when a retry is queued. The receivers start a new url resolve while it is
     * set, and StatusRelay clears it when that resolve reports success.
     */
    boolean retryPending = false;
    StatusListener statusRelay = new StatusRelay(this);
    private Intent serviceIntent;
    private Handler handler;
    private VideoStopReceiver videoReceiver;
    private AudioPlaybackReceiver audioReceiver;
    private AudioServiceConnection serviceConnection;
    /**
     * currentFlag is handed to the engine's setUseDPlayer. When the two flags differ, onError
     * treats certain open errors as retryable.
     */
    private boolean previousFlag = false;
    private boolean currentFlag = false;
    /**
     * Library name written into Play_Error logs; applyFlags replaces it when it switches engines.
     */
    private String libraryName = "libDmplayer.so";
    private AnalyticsTracker statsTracker;
    private int lastPosition;

    public PlayController(Context context, RelativeLayout container, Handler handler) {
        this.context = context;
        this.handler = handler;
        // Unset state; startPlayback called in this state takes the default branch and clears the
        // channel.
        playState = -123456;
        this.container = container;
        currentChannel = new VideoItem2();
        statsTracker = PlayerEnvironment.getAnalyticsTracker();
        playerEngine = new VideoPlayerController(this.context, this.container);
    }

    public final void applyFlags() {
        // Only video states change the flags. State 4 always selects the default engine, while
        // states 2 and 5 switch only when SystemChecker and LibraryInfo allow and otherwise keep
        // both flags. Example: with currentFlag false and state 2 with the library available,
        // previousFlag becomes false and currentFlag true.
        if ((playState != 4) && (playState != 2) && (playState != 5)) {
            return;
        }
        if (playState == 4) {
            previousFlag = currentFlag;
            currentFlag = false;
        } else if ((SystemChecker.isSupported()) && (LibraryInfo.isAvailable())) {
            previousFlag = currentFlag;
            currentFlag = true;
            libraryName = LibraryInfo.getLibraryNames()[1];
        }
    }

    public final int startPlayback() {
        // The result stays STATUE_NOSCREEN (1) when a video state has no container, becomes
        // STATUE_AUDIOFAILED (2) when a service call throws, and is STATUE_NORMAL (0) on every
        // path that breaks out of the switch.
        int result = STATUE_NOSCREEN;
        switch (playState) {
            case 1:
            case 3:
                if (surfaceView != null) {
                    surfaceView.setVisibility(View.GONE);
                }
                // With no service yet, binding is started and the channel is prepared later in
                // AudioServiceConnection.onServiceConnected. The intent, receiver and connection
                // are created once and reused on later calls.
                if (audioService == null) {
                    if (serviceIntent == null) {
                        serviceIntent = new Intent(context, AudioService.class);
                    }
                    if (audioReceiver == null) {
                        audioReceiver = new AudioPlaybackReceiver(this);
                        context.registerReceiver(audioReceiver, new IntentFilter("galmevel.Media.AudioEngine"));
                    }
                    if (serviceConnection == null) {
                        serviceConnection = new AudioServiceConnection(this);
                    }
                    context.startService(serviceIntent);
                    context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                    if (statsTracker != null) {
                        statsTracker.lastTime = System.currentTimeMillis();
                    }
                    break;
                }
                result = STATUE_AUDIOFAILED;
                try {
                    // If the service already plays this stream, only the prepared callback runs
                    // instead of a new prepare.
                    if (isPlayingCurrent()) {
                        onPrepared();
                        break;
                    }

                    audioService.prepare(currentChannel.streams.url, playState);

                    // The stored copy keeps the url without its query, so isPlayingCurrent matches
                    // streams whose query strings differ.
                    int queryIndex = currentChannel.streams.url.indexOf('?');
                    if (sharedChannel == null) {
                        sharedChannel = new VideoItem2();
                    }
                    sharedChannel.copyBasicFrom(currentChannel);
                    sharedChannel.id = -1;
                    if (queryIndex < 0) {
                        sharedChannel.streams.url = currentChannel.streams.url;
                        break;
                    }

                    sharedChannel.streams.url = currentChannel.streams.url.substring(0, queryIndex);
                    break;
                } catch (RemoteException e) {
                    return result;
                }
            case 2:
            case 4:
            case 5:
                if (surfaceView != null) {
                    surfaceView.setVisibility(View.VISIBLE);
                }
                if (container != null) {
                    // VideoStopReceiver sets the engine to null, so it is rebuilt here with all
                    // four listeners and the current engine flag.
                    if (playerEngine == null) {
                        playerEngine = new VideoPlayerController(context, container);
                    }
                    surfaceView = playerEngine.getSurfaceView();
                    playerEngine.setUseDPlayer(currentFlag);
                    playerEngine.setBufferingListener(this);
                    playerEngine.setPlaybackEndListener(this);
                    playerEngine.setEngineErrorListener(this);
                    playerEngine.setPreparedListener(this);
                    if (videoReceiver == null) {
                        videoReceiver = new VideoStopReceiver(this);
                        context.registerReceiver(videoReceiver, new IntentFilter("galmevel.Media.VideoEngine"));
                    }
                    playerEngine.play(currentChannel.streams.url, playState);
                    // In video states, isPlaying reads this flag. VideoStopReceiver clears it.
                    videoStarted = true;
                    if (statsTracker != null) {
                        statsTracker.lastTime = System.currentTimeMillis();
                    }
                    break;
                }
                return result;
            default:
                // Unknown states clear the channel and reset the state, yet still return
                // STATUE_NORMAL.
                currentChannel = null;
                playState = -123456;
                break;
        }
        return STATUE_NORMAL;
    }

    public final SurfaceView getSurfaceView() {
        // Only the video states expose a surface; audio and unset states give null.
        if (((playState == 2) || (playState == 5) || (playState == 4)) && (playerEngine != null)) {
            return playerEngine.getSurfaceView();
        }
        return null;
    }

    public final boolean isPlaying() {
        boolean playing = false;
        // Audio states ask the service and treat a RemoteException as not playing. Video states
        // report videoStarted, and any other state or a missing engine gives false.
        if (((playState != 2) && (playState != 5) && (playState != 4)) || (playerEngine == null)) {
            if (((playState == 1) || (playState == 3)) && (audioService != null)) {
                try {
                    if (audioService != null) {
                        playing = audioService.isPlaying();
                    }
                } catch (RemoteException e) {
                }
            }
        } else if (playerEngine != null) {
            playing = videoStarted;
        }
        return playing;
    }

    /**
     * If the service plays a stored stream it is handled by AudioStartTask; otherwise a started
     * video is torn down by ResetViewTask. After that the "View" log closes and the category page
     * log restarts.
     */
    public final void release() {
        if (isServicePlaying()) {
            new AudioStartTask(this).execute();
        } else {
            if (videoStarted) {
                new ResetViewTask(this).execute();
            }
        }
        if (statsTracker != null) {
            statsTracker.stopViewLog("View");
        }
        // The event is ended with the category name even when it is null, while the reopening
        // below requires a non-null name.
        EventTracker.instance.endEvent(PlayerEnvironment.getCategoryName());
        if ((statsTracker != null) && (PlayerEnvironment.getCategoryName() != null)) {
            statsTracker.openViewLog(PlayerEnvironment.getCategoryName(), "application", null);
            EventTracker.instance.trackEvent(PlayerEnvironment.getCategoryName(), "application");
        }
    }

    /**
     * Pauses the audio service's stream in the audio states (1 and 3); the video engine is paused
     * by its owner.
     */
    public final void pause() {
        if (((playState == 1) || (playState == 3)) && (audioService != null)) {
            try {
                audioService.pause();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Starts the audio service's paused stream again in the audio states (1 and 3).
     */
    public final void resume() {
        if (((playState == 1) || (playState == 3)) && (audioService != null)) {
            try {
                audioService.start();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Called when the player closes: unregisters the engine receivers and unbinds the audio
     * service that startPlayback registered and bound.
     */
    public final void unregister() {
        if (videoReceiver != null) {
            context.unregisterReceiver(videoReceiver);
            videoReceiver = null;
        }
        if (audioReceiver != null) {
            context.unregisterReceiver(audioReceiver);
            audioReceiver = null;
        }
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    private boolean isServicePlaying() {
        // True only when the service reports playing and the shared copy has a url. A
        // RemoteException can come only from isPlaying, so playing is still false when it is
        // returned after the printed trace.
        boolean playing = false;
        try {
            if (audioService != null) {
                playing = audioService.isPlaying();
            }
            if ((playing) && (sharedChannel != null)) {
                String url = sharedChannel.streams.url;
                if (url == null) {
                    return false;
                }

                return true;
            }
            return false;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return playing;
    }

    final boolean isPlayingCurrent() {
        if (!isServicePlaying()) {
            return false;
        }

        // The current url is cut at '?' as the stored one was, so only its query may differ.
        // isServicePlaying returning true guarantees sharedChannel is non-null.
        int queryIndex = currentChannel.streams.url.indexOf('?');
        return (queryIndex < 0 ? currentChannel.streams.url : currentChannel.streams.url.substring(0, queryIndex))
                .equals(sharedChannel.streams.url);
    }

    @Override
    public final void onPrepared() {
        // Logs the play start with lastPosition and closes the category view log and event. It
        // then sends a View event whose viewtype is "vod" for state 4 and "channel" otherwise, and
        // finally notifies volumeListener, which marks the media ready in the video view.
        if (statsTracker != null) {
            statsTracker.startTime = System.currentTimeMillis();
            statsTracker.sendEventWithCount("1", currentChannel.streams.url, lastPosition);
            statsTracker.stopViewLog(PlayerEnvironment.getCategoryName());
        }
        if (PlayerEnvironment.getCategoryName() != null) {
            EventTracker.instance.endEvent(PlayerEnvironment.getCategoryName());
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("Dname", currentChannel.title);
        params.put("videoid", currentChannel.id + "");
        params.put("cpid", currentChannel.sortOrder + "");
        params.put("url", currentChannel.streams.url);
        if (playState != 4) {
            if (statsTracker != null) {
                statsTracker.startViewLog("View", "channel", currentChannel.streams.url, currentChannel.parentId, currentChannel.title);
            }
            params.put("viewtype", "channel");
        } else {
            params.put("viewtype", "vod");
            if (statsTracker != null) {
                statsTracker.startViewLog("View", "vod", currentChannel.streams.url, currentChannel.parentId, currentChannel.title);
            }
        }
        EventTracker.instance.customEventWithAttributes(context, "View", (HashMap) params);
        if (volumeListener != null) {
            volumeListener.onVolumeChange();
        }
    }

    @Override
    public final void onBufferingUpdate(int percent) {
        if (progressListener != null) {
            progressListener.onProgress(percent);
        }
    }

    @Override
    public final void onCompletion() {
        if (eventListener != null) {
            EventListener listener = eventListener;
        }
    }

    @Override
    public final boolean onError(int what, int extra) {
        // Every error clears the device's firstRun flag and writes a Play_Error log with the extra
        // code, library name and url before any routing.
        boolean handled = true;
        if (PlayerEnvironment.getDeviceInfo() != null) {
            PlayerEnvironment.getDeviceInfo().firstRun = false;
        }
        if (statsTracker != null) {
            ViewLogInfo logInfo = new ViewLogInfo();
            logInfo.errorCode = extra;
            logInfo.libs = libraryName;
            if ((currentChannel != null) && (currentChannel.streams != null)) {
                logInfo.url = currentChannel.streams.url;
            }
            statsTracker.openViewLog("Play_Error", "channel", logInfo);
            statsTracker.stopViewLog("Play_Error");
        }
        // With no other engine left to try, a failed open is reported like any other error.
        if ((what == 400) && (previousFlag != currentFlag)) {
            // Only what 400, arriving after an engine switch (flags differ), is checked for retry.
            // Extra -1 or 1024 to 1032 moves back to the default engine, sets retryPending, sends
            // message 12 to the handler and returns true without calling errorListener. Other
            // codes go to errorListener, and with no listener true is returned.
            switch (extra) {
                case -1:
                case 1024:
                case 1025:
                case 1026:
                case 1027:
                case 1028:
                case 1029:
                case 1030:
                case 1031:
                case 1032:
                    // retry once with the other player engine
                    if (previousFlag != currentFlag) {
                        previousFlag = currentFlag;
                        currentFlag = false;
                        retryPending = true;
                        handler.sendEmptyMessage(12);
                    }
                    break;
                default:
                    if (errorListener != null) {
                        handled = errorListener.onError(what, extra);
                    }
                    break;
            }
        } else if (errorListener != null) {
            handled = errorListener.onError(what, extra);
        }
        return handled;
    }
}
