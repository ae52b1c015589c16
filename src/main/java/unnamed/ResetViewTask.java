/*
 * Tears down video playback. onPreExecute runs first on the UI thread, removing all container
 * views and the surface reference; the engine is then stopped on a background thread.
 */
package unnamed;

import android.os.AsyncTask;

final class ResetViewTask
        extends AsyncTask<Void, Void, Void> {
    final PlayController controller;

    ResetViewTask(PlayController playController) {
        controller = playController;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        if (controller.playerEngine != null) {
            controller.playerEngine.stop();
        }
        return null;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (controller.container != null) {
            controller.container.removeAllViews();
        }
        controller.surfaceView = null;
    }
}
