package unnamed;

/**
 * The channel panel's login gate: with no bound account of any type the login panel is shown and
 * the share waits (false).
 */
final class OverlayLoginGate implements LoginGate {

    final PlayerOverlay o;

    OverlayLoginGate(PlayerOverlay overlay) {
        o = overlay;
    }

    @Override
    public final boolean checkLogin() {
        for (int type = 1; type <= 5; type++) {
            if (AccountManager.getInstance().getAccount(type).isValid()) {
                return true;
            }
        }
        ShareClickHandler.createLoginPanel(o);
        PlayerOverlay.setLoginPanelVisible(o, true);
        return false;
    }
}
