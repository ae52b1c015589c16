package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch that reaches the popup's content was not taken by its list or bar, so it closes the
 * popup.
 */
final class OverlayTouchHandler implements View.OnTouchListener {
    final PlayerOverlay overlay;

    OverlayTouchHandler(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        overlay.dismissPopup();
        return true;
    }
}
