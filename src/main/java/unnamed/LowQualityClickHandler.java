package unnamed;

import android.view.View;

/**
 * Quality button: switches to the channel's stream with bitrate 0 (low).
 */
final class LowQualityClickHandler implements View.OnClickListener {
    final PlayerOverlay overlay;

    LowQualityClickHandler(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public final void onClick(View view) {
        PlayerOverlay.selectBitrate(overlay, 0);
    }
}
