package unnamed;

/**
 * Told when the user dismisses a LoginPanel.
 */
public interface DismissListener {

    void onDismiss();
}
