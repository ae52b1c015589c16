/*
 * Click listener that forwards every click, whatever view it came from, to its PlayerOverlay's
 * showListPanel with true.
 */
package unnamed;

import android.view.View;

/**
 * Opens the channel list panel.
 */
final class AllChannelClickHandler implements View.OnClickListener {
    final PlayerOverlay overlay;

    AllChannelClickHandler(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public final void onClick(View view) {
        overlay.showListPanel(true);
    }
}
