package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Stops the live stream and leaves the player, as the back button does.
 */
final class StopClickHandler implements View.OnClickListener {
    final PlayerOverlay overlay;

    StopClickHandler(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public final void onClick(View view) {
        ((Activity) overlay.context).finish();
    }
}
