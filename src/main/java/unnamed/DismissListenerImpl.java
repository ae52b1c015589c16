package unnamed;

/**
 * The overlay's login panel was dismissed: hide it and bring the controls back.
 */
final class DismissListenerImpl implements DismissListener {

    final PlayerOverlay o;

    DismissListenerImpl(PlayerOverlay overlay) {
        o = overlay;
    }

    @Override
    public final void onDismiss() {
        PlayerOverlay.setLoginPanelVisible(o, false);
    }
}
