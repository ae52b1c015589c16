package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the popup's favourites bar count as a touch and do not close the popup.
 */
final class FavoriteBarTouchHandler implements View.OnTouchListener {
    final PlayerOverlay overlay;

    FavoriteBarTouchHandler(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        overlay.lastTouchTime = System.currentTimeMillis();
        return true;
    }
}
