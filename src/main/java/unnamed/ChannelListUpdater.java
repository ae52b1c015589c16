package unnamed;

import java.util.ArrayList;

/**
 * Gets the channel list once it is downloaded, on the download thread, and applies it on the UI
 * thread: the channel number and program info, and the channel list panel's rows.
 */
final class ChannelListUpdater implements PlaylistCallback, Runnable {
    final PlayerOverlay overlay;
    private ArrayList list;

    ChannelListUpdater(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public final void onListLoaded(ArrayList channels) {
        list = channels;
        overlay.anchorLayout.post(this);
    }

    @Override
    public final void run() {
        PlayerOverlay.updateChannelNumber(overlay, list);
        PlayerOverlay.updateProgramInfo(overlay, list);
        if (overlay.channelPanel != null && list != null) {
            overlay.channelPanel.channels = list;
            overlay.channelPanel.refresh();
        }
    }
}
