/*
 * When a page finishes loading, stops it if the login is already being completed. Otherwise it
 * swaps the hint label and spinner for the web view and focuses the web view.
 */
package unnamed;

import android.view.View;

final class OAuthPageReadyListener implements PageReadyListener {

	private final OAuthView owner;

	OAuthPageReadyListener(OAuthView oAuthView) {
		owner = oAuthView;
	}

	@Override
	public final void onPageReady() {
		if (owner.webView != null) {
			if (owner.loading) {
				owner.webView.stopLoading();
			} else {
				owner.hintLabel.setVisibility(View.GONE);
				owner.webView.setVisibility(View.VISIBLE);
				owner.setLoadingVisible(false);
				owner.webView.requestFocus();
			}
		}
	}
}
