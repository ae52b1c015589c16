/*
 * Asks the controller's bound audio service to start on a background thread, so the remote call
 * stays off the UI thread; when no service is bound, nothing is called.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.RemoteException;

final class AudioStartTask
        extends AsyncTask<Void, Void, Void> {
    final PlayController controller;

    AudioStartTask(PlayController playController) {
        controller = playController;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        // An AsyncTask runs only once, so a new AudioStartTask is needed for each start.
        return startAudio();
    }

    /**
     * The binder call runs on a background thread. A RemoteException is only printed.
     */
    private Void startAudio() {
        if (controller.audioService != null) {
            try {
                controller.audioService.start();
                return null;
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
        return null;
    }
}
