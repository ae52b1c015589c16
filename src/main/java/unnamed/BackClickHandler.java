/*
 * Click listener for the player's back control; it casts the overlay's context to Activity, so the
 * overlay needs an Activity context.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Leaves the player: the player Activity finishes.
 */
final class BackClickHandler implements View.OnClickListener {
    final PlayerOverlay overlay;

    BackClickHandler(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public final void onClick(View view) {
        ((Activity) overlay.context).finish();
    }
}
