package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Fills the overlay's stream list from the server off the UI thread, then rebuilds the quality
 * buttons. It also asks for the channel list, whose entries give the channel number and program
 * info; when the list is not loaded yet, ChannelListUpdater gets it later.
 */
final class InitTask extends AsyncTask {
    final PlayerOverlay overlay;

    InitTask(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return ChannelPlayer.resolve(overlay.channel).programs;
    }

    @Override
    protected final void onPostExecute(final Object result) {
        overlay.channels = (ArrayList) result;
        overlay.updateQualityButtons();
        ArrayList list = PlayerEnvironment.getList(overlay.channelListCallback);
        PlayerOverlay.updateChannelNumber(overlay, list);
        PlayerOverlay.updateProgramInfo(overlay, list);
    }
}
