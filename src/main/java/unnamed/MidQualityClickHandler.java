package unnamed;

import android.view.View;

/**
 * Quality button: switches to the channel's stream with bitrate 1 (mid).
 */
final class MidQualityClickHandler implements View.OnClickListener {
    final PlayerOverlay overlay;

    MidQualityClickHandler(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public final void onClick(View view) {
        PlayerOverlay.selectBitrate(overlay, 1);
    }
}
