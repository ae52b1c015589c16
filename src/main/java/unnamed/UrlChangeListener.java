/*
 * On each page start, checks the URL for an error or the provider's callback, then covers the web
 * view with the hint label and spinner and hides the soft keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class UrlChangeListener implements UrlListener {

	private final OAuthView owner;

	UrlChangeListener(OAuthView oAuthView) {
		owner = oAuthView;
	}

	public final void onUrlChanged(String url) {
		if (url != null) {
			// An error URL that contains denied closes the login quietly; any other error posts
			// 307. Both return before the covering steps below.
			if (url.contains("error=")) {
				if (url.contains("denied")) {
					owner.closeLogin();
					return;
				}
				owner.handler.sendEmptyMessage(307);
				return;
			} else if (!owner.loading) {
				LoginProvider loginProvider = AccountManager.getInstance()
						.getProvider(owner.loginType);
				// The first callback URL sets loading and posts 305 so LoginThread can finish the
				// login. Later callback URLs are ignored while loading stays set.
				if (loginProvider.isCallbackUrl(url)) {
					owner.loading = true;
					owner.handler.sendEmptyMessage(305);
					owner.webView.stopLoading();
				}
			}
		}
		owner.webView.setVisibility(View.GONE);
		owner.hintLabel.setVisibility(View.VISIBLE);
		owner.setLoadingVisible(true);
		((InputMethodManager) owner.context
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(owner.webView.getWindowToken(), 0);
	}
}
