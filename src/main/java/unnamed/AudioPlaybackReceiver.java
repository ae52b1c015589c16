package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AudioPlaybackReceiver extends BroadcastReceiver {
    final PlayController controller;

    AudioPlaybackReceiver(PlayController playController) {
        controller = playController;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Action 1 reports the view and 3 passes on the progress percent. Actions 2 and 4 run
        // AudioStartTask, and 5 falls through to the retry check. Any other value, including a
        // missing extra (0), is ignored.
        switch (intent.getIntExtra("action_type", 0)) {
            default:
                return;
            case 1:
                controller.onPrepared();
                return;
            case 2:
                new AudioStartTask(controller).execute();
                return;
            case 3:
                int percent = intent.getIntExtra("percent", 0);
                controller.onBufferingUpdate(percent);
                return;
            case 4:
                new AudioStartTask(controller).execute();
                return;
            case 5:
        }
        // Only action 5 gets here. A pending retry resolves the URL again, and StatusRelay then
        // restarts playback.
        if (controller.retryPending) {
            new UrlResolveTask(controller.context, controller.currentChannel, controller.statusRelay).execute();
        }
    }
}
