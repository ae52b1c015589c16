package unnamed;

/**
 * The login in the overlay's OAuthView failed: end the login events and bring the controls
 * back.
 */
final class MenuCloseHandler implements FailCallback {

    final PlayerOverlay o;

    MenuCloseHandler(PlayerOverlay overlay) {
        o = overlay;
    }

    @Override
    public final void onFail() {
        PlayerOverlay.setLoginPanelVisible(o, false);
    }
}
