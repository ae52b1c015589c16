package unnamed;

/**
 * The login in the overlay's OAuthView completed: end the login events and bring the controls
 * back.
 */
final class MenuItemHandler implements CompleteCallback {

    final PlayerOverlay o;

    MenuItemHandler(PlayerOverlay overlay) {
        o = overlay;
    }

    @Override
    public final void onComplete() {
        PlayerOverlay.setLoginPanelVisible(o, false);
    }
}
