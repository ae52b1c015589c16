package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The player's sign and share buttons: show the login panel and begin the "Sign" or "Share" event
 * (hiding the panel ends both).
 */
final class ShareClickHandler implements View.OnClickListener {

    final PlayerOverlay o;

    ShareClickHandler(PlayerOverlay overlay) {
        o = overlay;
    }

    /**
     * Builds the overlay's login panel once, over the player, logging in through the overlay's
     * OAuthView.
     */
    static void createLoginPanel(PlayerOverlay o) {
        if (o.loginPanel == null) {
            o.loginPanel = new LoginPanel(o.context);
            o.loginPanel.loginView = o.popupMenu;
            o.loginPanel.successListener = new MenuItemHandler(o);
            o.loginPanel.failureListener = new MenuCloseHandler(o);
            o.loginPanel.closeListener = new MenuSelectHandler(o);
            o.loginPanel.cancelCheck = new MenuActionHandler(o);
            o.loginPanel.dismissListener = o.dismissListener;
            o.anchorLayout.addView(o.loginPanel.panelView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        }
    }

    public final void onClick(View v) {
        createLoginPanel(o);
        PlayerOverlay.setLoginPanelVisible(o, true);
        String event = v == o.signButton ? "Sign" : "Share";
        if (o.tracker != null) {
            o.tracker.openViewLog(event, "channel", null);
        }
        EventTracker.instance.trackEvent(event, "channel");
    }
}
