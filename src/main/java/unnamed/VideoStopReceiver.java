/*
 * Reacts to the video engine's broadcast. It removes the surface, drops the engine so that
 * startPlayback builds a new one, and clears videoStarted. If a retry is pending, it resolves the
 * url again, and StatusRelay then restarts playback on success.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class VideoStopReceiver extends BroadcastReceiver {
    final PlayController controller;

    VideoStopReceiver(PlayController playController) {
        controller = playController;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The surface is read before playerEngine is set to null, because afterwards
        // getSurfaceView returns null.
        if ((controller.container != null) &&
                (controller.getSurfaceView() != null)) {
            controller.container.removeView(controller.getSurfaceView());
        }
        controller.playerEngine = null;
        controller.videoStarted = false;
        if (controller.retryPending) {
            new UrlResolveTask(controller.context, controller.currentChannel, controller.statusRelay).execute();
        }
    }
}
