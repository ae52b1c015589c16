package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/**
 * When the channel popup closes, its content is hidden and the controls come back.
 */
final class PopupDismissHandler implements PopupWindow.OnDismissListener {
    final PlayerOverlay overlay;

    PopupDismissHandler(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public final void onDismiss() {
        overlay.popupContent.setVisibility(View.GONE);
        overlay.setControlsVisible(true);
    }
}
