/*
 * Runs the controller's loading pipeline as a chain of messages on the thread of the Looper it was
 * created on. Message 100 waits for a ready surface and the UNPREPARED state, sets up or resets
 * the engine and posts 102 with the URI. Message 102 hands that URI to a DataSourceTask. Message
 * 101 attaches the display, sizes a DPlayer surface, registers the controller as every callback
 * and posts 103. Message 103 starts DPlayer or calls prepareAsync. Each step first drops queued
 * copies of its own message, and steps 101 to 103 release the controller when the state is no
 * longer LOADING, which is how a stop during loading aborts.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import galmevel.DPlayer.DPlayer;
import galmevel.mobile.Dmplayer;

final class VideoPlayerHandler extends Handler {

    final VideoPlayerController owner;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper.
     */
    VideoPlayerHandler(VideoPlayerController player) {
        super();
        this.owner = player;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                owner.handler.removeMessages(100);
                // Polls every 300 ms until the surface exists and no earlier playback is still
                // active. The polling stops once the controller is releasing.
                if (!owner.surfaceReady || !owner.isState(VideoPlayerController.UNPREPARED)) {
                    if (!(owner.isState(105) || owner.isState(VideoPlayerController.RELEASING)))
                        sendEmptyMessageDelayed(100, 300);
                    return;
                }

                // Every later step checks for LOADING and releases the controller if it has
                // changed.
                owner.setState(VideoPlayerController.LOADING);

                owner.startWhenReady = false;

                owner.bufferPercent = 0;
                try {
                    // An existing player is reset and reused. A creation failure is reported as
                    // error 400, and loading goes no further.
                    if (owner.player != null) {
                        owner.player.reset();
                    } else {
                        // content types 2 and 5 are served through a Dmplayer
                        if (!owner.useDPlayer && (owner.sourceType == 2 || owner.sourceType == 5)) {
                            owner.dmPlayer = Dmplayer.create(owner.source, owner.sourceType, owner.context);
                        }

                        BasePlayer newPlayer;
                        // The engine is chosen only when no player exists yet, so changing
                        // useDPlayer later does not swap engines.
                        if (owner.useDPlayer) {
                            Log.d("AbsMediaPlayer", "using DPlayer");
                            newPlayer = DPlayer.getInstance();
                        } else {
                            Log.d("AbsMediaPlayer", "using DefMediaPlayer");
                            newPlayer = VideoPlayer.getInstance();
                        }

                        owner.player = newPlayer;
                    }
                } catch (Throwable e) {
                    owner.onError(400, -1);
                    return;
                }
                // A new Message is obtained because the Looper recycles the one being handled once
                // this method returns.
                message = Message.obtain();
                message.what = 102;
                // Without DPlayer, every type except 4 is read through the fixed local address
                // instead of the source path.
                if (!owner.useDPlayer && owner.sourceType != 4)
                    message.obj = "rtsp://127.0.0.1:8554/test.sdp"; //local proxy url
                else message.obj = owner.source;
                owner.handler.sendMessage(message);
                break;
            case 101:
                owner.handler.removeMessages(101);
                if (!owner.isState(VideoPlayerController.LOADING)) {
                    owner.release();
                    return;
                }
                try {
                    // With no player set there is nothing to attach, so the step ends without an
                    // error.
                    BasePlayer player = owner.player;
                    if (player == null)
                        return;

                    // A nonzero result is reported as error 400 with that result as extra, but
                    // only when an engineErrorListener is set. Otherwise setup continues.
                    int i = owner.player.setDisplay(owner.holder);
                    if (i != 0 && owner.engineErrorListener != null) {
                        owner.engineErrorListener.onError(400, i);
                        return;
                    }
                    if (owner.useDPlayer) {
                        owner.videoWidth = owner.player.getVideoWidth();
                        owner.videoHeight = owner.player.getVideoHeight();
                        // 如果解码播放每帧数据宽度不是32的整数倍，自动扩展到32的倍数
                        if (owner.videoWidth % 32 != 0) {
                            // Worked example: a width of 1270 leaves a remainder of 22, so it
                            // becomes 1270 + 32 - 22 = 1280. The height is not changed.
                            owner.videoWidth = owner.videoWidth + 32 - owner.videoWidth % 32;
                        }
                        owner.holder.setFixedSize(owner.videoWidth, owner.videoHeight);
                        owner.playView.setViewSize(owner.videoWidth, owner.videoHeight);
                        owner.playView.setSize(owner.videoWidth, owner.videoHeight);
                    }
                    // The controller is registered for every callback after init, so all engine
                    // events come back to it.
                    owner.player.init();
                    owner.player.setPreparedCallback(owner);
                    owner.player.setCompletionCallback(owner);
                    owner.player.setVideoSizeCallback(owner);

                    owner.player.setBufferingCallback(owner);
                    owner.player.setPlayerEventCallback(owner);
                    owner.player.setErrorCallback(owner);
                    owner.player.setPlaybackStateCallback(owner);
                    owner.player.setSeekCallback(owner);
                    // Setup succeeded, so the start step is queued.
                    owner.handler.sendEmptyMessage(103);
                } catch (Throwable e) {
                    // A failed setup is reported as a nonzero setDisplay result is.
                    owner.onError(400, -1);
                    return;
                }
                break;
            case 102:
                owner.handler.removeMessages(102);
                String uri = (String) message.obj;
                // The state is checked after the URI is read. A stop that happened in the meantime
                // releases the controller instead of loading.
                if (!owner.isState(VideoPlayerController.LOADING)) {
                    owner.release();
                    return;
                }
                // The data source is set up inside DataSourceTask rather than inside this step.
                new DataSourceTask(owner).execute(new String[]{uri});
                break;
            case 103:
                owner.handler.removeMessages(103);
                // Both a missing player and a changed state end loading by releasing the
                // controller.
                if (!owner.isState(VideoPlayerController.LOADING) || owner.player == null) {
                    owner.release();
                    return;
                }
                // PLAYING is set before prepareAsync so that the LOADING or PLAYING check in
                // onPrepared passes.
                owner.setState(VideoPlayerController.PLAYING);
                if (owner.useDPlayer) owner.player.start();
                else owner.player.prepareAsync();

                break;
            case 104:
                // Fallback for a release that did not finish within its delay. Setting released
                // first makes the later end of release() skip a second broadcast.
                owner.released = true;
                owner.handler.removeMessages(104);
                owner.setState(VideoPlayerController.UNPREPARED);
                owner.context.sendBroadcast(owner.stopIntent);
                break;
        }
    }
}
