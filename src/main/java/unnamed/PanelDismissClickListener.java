package unnamed;

import android.view.View;

/**
 * LoginPanel's cancel button: the owner hides the panel through its dismiss listener.
 */
final class PanelDismissClickListener implements View.OnClickListener {

    private final LoginPanel owner;

    PanelDismissClickListener(LoginPanel loginPanel) {
        owner = loginPanel;
    }

    public final void onClick(View v) {
        owner.dismissListener.onDismiss();
    }
}
