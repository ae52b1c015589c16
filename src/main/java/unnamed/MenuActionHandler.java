package unnamed;

import android.app.Activity;

/**
 * The overlay OAuthView's cancel check: no dialogs or toasts once the player activity is
 * finishing.
 */
final class MenuActionHandler implements CancelCheck {

    final PlayerOverlay o;

    MenuActionHandler(PlayerOverlay overlay) {
        o = overlay;
    }

    @Override
    public final boolean check() {
        return ((Activity) o.context).isFinishing();
    }
}
