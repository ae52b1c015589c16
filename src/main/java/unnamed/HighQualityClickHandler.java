package unnamed;

import android.view.View;

/**
 * Quality button: switches to the channel's stream with bitrate 2 (high).
 */
final class HighQualityClickHandler implements View.OnClickListener {
    final PlayerOverlay overlay;

    HighQualityClickHandler(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public final void onClick(View view) {
        PlayerOverlay.selectBitrate(overlay, 2);
    }
}
