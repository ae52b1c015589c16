package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Fills the channel list panel with the channel list. A list that is not downloaded yet reaches
 * the panel later through ChannelListUpdater. Taps on the panel's rows switch the channel as
 * the popup's list does.
 */
final class PanelLoadTask extends AsyncTask {
    final PlayerOverlay overlay;

    PanelLoadTask(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return PlayerEnvironment.getList(overlay.channelListCallback);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        overlay.channelPanel.listView.setOnItemClickListener(new ChannelItemClickHandler(overlay));
        if (result != null) {
            overlay.channelPanel.channels = (ArrayList) result;
            overlay.channelPanel.refresh();
        }
    }
}
