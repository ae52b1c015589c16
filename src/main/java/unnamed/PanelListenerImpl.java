package unnamed;

/**
 * The channel panel's share is done: log "Share" and show the controls again.
 */
final class PanelListenerImpl implements PanelListener {

    final PlayerOverlay o;

    PanelListenerImpl(PlayerOverlay overlay) {
        o = overlay;
    }

    @Override
    public final void shareAndShow() {
        EventTracker.instance.customEvent(o.context, "Share");
        o.setControlsVisible(true);
    }
}
