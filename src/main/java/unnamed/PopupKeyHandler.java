package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * BACK closes the channel popup. Other keys are left to the popup.
 */
final class PopupKeyHandler implements View.OnKeyListener {
    final PlayerOverlay overlay;

    PopupKeyHandler(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            overlay.dismissPopup();
            return true;
        }
        return false;
    }
}
