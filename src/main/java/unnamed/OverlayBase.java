package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The control layer over the video. onShow shows root and hides it again after interval ms
 * (message 1), unless it is shown again before that. While root is shown, message 2 refreshes the
 * seek bar and the two time labels from the player once a second. The seek bar runs from 0 to
 * 1000 of the duration, as ProgressSeekListener expects.
 */
public abstract class OverlayBase implements Handler.Callback {
    public ViewGroup root;
    public SeekBar seekBar;
    public TextView positionView;
    public TextView durationView;
    /** Whether the controls may show; while false they stay hidden. */
    public boolean running;
    public Handler handler = new Handler(this);
    /** The controller's play state (1 to 5), set by the player view. */
    public int playState;
    /** The video engine; null in the audio states. */
    public PlayerControl player;
    private final int interval;

    public OverlayBase(int interval) {
        this.interval = interval;
    }

    /**
     * Shows the controls while running, hides them otherwise.
     */
    public void updateVisibility() {
        if (running) {
            onShow();
        } else {
            hide();
        }
    }

    /**
     * Shows root, restarts the hide timer and starts the progress tick.
     */
    public void onShow() {
        if (root != null) {
            root.setVisibility(View.VISIBLE);
        }
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, interval);
        handler.removeMessages(2);
        handler.sendEmptyMessage(2);
    }

    private void hide() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        if (root != null) {
            root.setVisibility(View.GONE);
        }
    }

    /**
     * A duration of -1 (not prepared) or 0 leaves the bar and the labels as they are.
     */
    void updateProgress() {
        if (player == null) {
            return;
        }
        int duration = player.getDuration();
        int position = player.getCurrentPosition();
        if (duration > 0) {
            if (seekBar != null) {
                seekBar.setMax(1000);
                seekBar.setProgress((int) (position * 1000L / duration));
            }
            if (positionView != null) {
                positionView.setText(formatTime(position));
            }
            if (durationView != null) {
                durationView.setText(formatTime(duration));
            }
        }
    }

    /**
     * For example, 65000 gives "01:05" and 3725000 gives "1:02:05".
     */
    String formatTime(int ms) {
        int seconds = ms / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A finished drag counts as a touch, so the controls stay up for another interval.
     */
    void onSeekFinished() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, interval);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                hide();
                return true;
            case 2:
                updateProgress();
                handler.sendEmptyMessageDelayed(2, 1000);
                return true;
            default:
                return false;
        }
    }
}
