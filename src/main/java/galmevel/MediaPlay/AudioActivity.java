package galmevel.MediaPlay;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import unnamed.PlayController;
import unnamed.PlayerView;
import unnamed.VideoItem2;

/**
 * The player Activity (ChannelPlayer.play opens it with the item as EXTRA_CHANNEL). It hosts a
 * GalmevelVideoView for every item and, for audio (play states 1 and 3), the audio screen's
 * PlayerView over it. Keys go to the player view; closing stops playback.
 */
public class AudioActivity extends Activity {
    public static final String EXTRA_CHANNEL = "channel";

    private GalmevelVideoView videoView;
    private PlayerView playerView;
    private int playState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoItem2 channel = (VideoItem2) getIntent().getSerializableExtra(EXTRA_CHANNEL);
        videoView = new GalmevelVideoView(this);
        setContentView(videoView);
        playState = GalmevelVideoView.getPlayState(channel);
        if (playState == 1 || playState == 3) {
            playerView = new PlayerView(this, videoView, GalmevelVideoView.getPlayController(videoView));
        }
        videoView.start(channel);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (videoView.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        PlayController controller = GalmevelVideoView.getPlayController(videoView);
        videoView.stopPlayback();
        if (playerView != null) {
            playerView.release();
        }
        controller.unregister();
        super.onDestroy();
    }

    /**
     * True while an audio stream of this player plays.
     */
    public boolean isAudioPlaying() {
        return (playState == 1 || playState == 3)
                && GalmevelVideoView.getPlayController(videoView).isPlaying();
    }
}
