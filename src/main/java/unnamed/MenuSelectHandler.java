package unnamed;

/**
 * The overlay's OAuthView was closed without a login: end the login events and bring the controls
 * back.
 */
final class MenuSelectHandler implements CloseCallback {

    final PlayerOverlay o;

    MenuSelectHandler(PlayerOverlay overlay) {
        o = overlay;
    }

    @Override
    public final void onClose() {
        PlayerOverlay.setLoginPanelVisible(o, false);
    }
}
