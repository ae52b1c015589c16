/*
 * Sends a tap on the close button to OAuthView.closeLogin.
 */
package unnamed;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	private final OAuthView owner;

	CloseClickListener(OAuthView oAuthView) {
		owner = oAuthView;
	}

	public final void onClick(View v) {
		owner.closeLogin();
	}
}
