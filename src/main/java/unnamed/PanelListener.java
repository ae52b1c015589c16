package unnamed;

/**
 * Told when a share panel is done, so the owner logs the share and shows its controls again.
 */
public interface PanelListener {

    void shareAndShow();
}
