package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the button panel keep the controls up and do not reach the video below.
 */
final class ControlsTouchHandler implements View.OnTouchListener {
    final PlayerOverlay overlay;

    ControlsTouchHandler(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        overlay.onShow();
        return true;
    }
}
