package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the top bar keep the controls up and do not reach the video below.
 */
final class TopBarTouchHandler implements View.OnTouchListener {
    final PlayerOverlay overlay;

    TopBarTouchHandler(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        overlay.onShow();
        return true;
    }
}
