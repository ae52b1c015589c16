package unnamed;

import android.os.AsyncTask;

/**
 * Sets the engine's data source off the UI thread, then sends message 101 to the controller's
 * handler. A nonzero result is reported as error 400 with the result as extra, as message 101
 * does for setDisplay.
 */
final class DataSourceTask extends AsyncTask<String, Void, Integer> {
    final VideoPlayerController owner;

    DataSourceTask(VideoPlayerController controller) {
        owner = controller;
    }

    @Override
    protected final Integer doInBackground(String... params) {
        BasePlayer player = owner.player;
        // A player that failed to be created is left to message 101, which checks for null.
        if (player == null) {
            return 0;
        }
        // The stream type must be set before prepareAsync.
        player.setAudioStreamType();
        return player.setDataSource(params[0]);
    }

    @Override
    protected final void onPostExecute(Integer result) {
        if (result != 0) {
            if (owner.engineErrorListener != null) {
                owner.engineErrorListener.onError(400, result);
            }
            return;
        }
        owner.handler.sendEmptyMessage(101);
    }
}
