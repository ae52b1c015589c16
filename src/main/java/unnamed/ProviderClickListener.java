/*
 * Click listener for one LoginPanel row; it keeps the row's provider type and passes it to the
 * panel's login on each click.
 */
package unnamed;

import android.view.View;

/**
 * A LoginPanel row: starts that provider's login.
 */
final class ProviderClickListener implements View.OnClickListener {

    private final LoginPanel owner;
    private final int type;

    ProviderClickListener(LoginPanel loginPanel, int type) {
        owner = loginPanel;
        this.type = type;
    }

    public final void onClick(View v) {
        owner.login(type);
    }
}
