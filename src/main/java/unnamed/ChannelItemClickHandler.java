package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Switches to the tapped channel of the favourites popup or the channel list panel. It closes
 * both, makes the tapped entry the current channel and sends message 12, which replays the
 * current channel; the stream list for the quality buttons is fetched again.
 */
final class ChannelItemClickHandler implements AdapterView.OnItemClickListener {
    final PlayerOverlay overlay;

    ChannelItemClickHandler(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        VideoItem2 item = (VideoItem2) parent.getItemAtPosition(position);
        overlay.dismissPopup();
        if (overlay.channelPanel != null) {
            overlay.channelPanel.hide();
        }
        overlay.channel.copyFrom(item);
        overlay.refreshTitle();
        overlay.favoriteButton.setSelected(FavoriteManager.getInstance().isFavorite(overlay.channel));
        overlay.eventHandler.sendEmptyMessage(12);
        new InitTask(overlay).execute();
    }
}
