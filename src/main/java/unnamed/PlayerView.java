package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import galmevel.MediaPlay.AudioService;

/**
 * The audio screen's controls in the player Activity (play states 1 live and 3 on demand): the
 * play time over a progress bar, and a loading hint until the stream plays. Once a second it asks
 * the controller's bound audio service for the position: live streams show the time since play
 * started (PlayerHandler message 3), on-demand streams position/duration (ProgressUpdater). It also
 * holds the login panel and the web view of the share flow, with their listeners.
 */
public final class PlayerView implements Runnable
{
    Context context;
    /** A PlayerHandler: 1 hides the hint, 2 second alignment, 3 clock tick, 4 shows the controls. */
    Handler handler;
    ViewGroup root;
    View controlsView;
    View hintView;
    boolean hintShown;
    /** Stops the clock (message 3) while the service does not play. */
    boolean paused;
    /** The time shown by the live clock; message 3 adds 1000 per tick. */
    long elapsedMs;
    TextView timeText;
    ProgressBar progressBar;
    int playState;
    int duration;

    /** Outside listeners; nothing sets them in the tree. */
    StatsListener statsListener;
    ShareListener shareListener;

    /** Built by PlayerLoginGate, which copies the six listeners below into it. */
    LoginPanel loginPanel;
    /** The panel's logins run in webContainer. */
    OAuthView loginView;
    CancelCheck cancelCheck;
    CloseCallback closeListener;
    /** Nothing in the tree implements these three for the audio screen; they stay null. */
    CompleteCallback successListener;
    FailCallback failureListener;
    DismissListener dismissListener;
    /** The sign-in web view; WebViewCloseListener takes its web view out when it closes. */
    OAuthView webContainer;

    /**
     * The share flow's callbacks: the login gate, the share-panel-done and the share-posted
     * listeners. The share panel they are handed to is not in the tree.
     */
    LoginGate shareCondition;
    PanelListener sharePanelListener;
    ShareListener shareResultListener;

    private PlayController controller;
    /** SystemClock.uptimeMillis() when the stream first played. */
    private long startTime;

    /**
     * Adds the controls over parent and starts the poll. The controller's playState (live or on
     * demand) and audioService are read on every tick, since playback starts and the service is
     * bound after this is built.
     */
    public PlayerView(Context context, ViewGroup parent, PlayController controller)
    {
        this.context = context;
        this.controller = controller;
        handler = new PlayerHandler(this);

        root = new RelativeLayout(context);
        parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

        LinearLayout controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.VERTICAL);
        controls.setGravity(Gravity.CENTER_HORIZONTAL);
        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        timeText.setTextSize(20);
        controls.addView(timeText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(1000);
        controls.addView(progressBar, new LinearLayout.LayoutParams(DensityUtil.dipToPx(context, 300F),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        controlsView = controls;
        RelativeLayout.LayoutParams controlsParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        controlsParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        root.addView(controlsView, controlsParams);

        // The hint is a spinner shown until the stream plays.
        hintView = new ProgressBar(context);
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hintParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        hintParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        hintParams.topMargin = DensityUtil.dipToPx(context, 80F);
        root.addView(hintView, hintParams);
        hintShown = true;

        webContainer = new OAuthView(context);
        webContainer.requestQueue = PlayerEnvironment.getRequestQueue();
        root.addView(webContainer.rootLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        loginView = webContainer;
        closeListener = new WebViewCloseListener(this);
        cancelCheck = new AudioPlayingCheck(this);
        shareCondition = new PlayerLoginGate(this);
        sharePanelListener = new ShareDismissListener(this);
        shareResultListener = new ShareResultListener(this);

        handler.post(this);
    }

    /**
     * The once-a-second poll of the audio service.
     */
    @Override
    public final void run()
    {
        playState = controller.playState;
        IAudioService service = controller.audioService;
        if (service != null)
        {
            try
            {
                if (service.isPlaying())
                {
                    if (startTime == 0)
                    {
                        startTime = SystemClock.uptimeMillis();
                    }
                    if (hintShown)
                    {
                        handler.sendEmptyMessage(1);
                    }
                    paused = false;
                    if (playState == 1 && !handler.hasMessages(3))
                    {
                        handler.sendEmptyMessage(3);
                    }
                    duration = service.getDuration();
                    handler.post(new ProgressUpdater(this, service.getPosition()));
                }
                else
                {
                    paused = true;
                }
            }
            catch (RemoteException e)
            {
            }
        }
        handler.postDelayed(this, 1000L);
    }

    /**
     * Milliseconds since the stream first played, 0 before.
     */
    final long elapsedMillis()
    {
        return startTime == 0 ? 0 : SystemClock.uptimeMillis() - startTime;
    }

    static String formatTime(PlayerView player, int ms)
    {
        int seconds = ms / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        seconds = seconds % 60;
        if (hours > 0)
        {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    final void setControlsVisible(boolean visible)
    {
        controlsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the login panel in place of the controls, or hides it and brings them back.
     */
    final void showLoginPanel(boolean show)
    {
        if (show)
        {
            setControlsVisible(false);
            loginPanel.panelView.setVisibility(View.VISIBLE);
        }
        else
        {
            loginPanel.panelView.setVisibility(View.GONE);
            setControlsVisible(true);
        }
    }

    /**
     * Called when the player Activity closes: stops the ticks and the stream, and stops the audio
     * service.
     */
    public final void release()
    {
        handler.removeCallbacksAndMessages(null);
        if (controller.audioService != null)
        {
            try
            {
                controller.audioService.release();
            }
            catch (RemoteException e)
            {
            }
        }
        context.stopService(new Intent(context, AudioService.class));
    }
}
