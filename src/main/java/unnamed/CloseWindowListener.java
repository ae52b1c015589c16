/*
 * Reacts to the web view closing its window by hiding the panel and detaching and stopping the web
 * view. When a close callback is set, it also ends the Share tracking and then calls that
 * callback.
 */
package unnamed;

final class CloseWindowListener implements WindowCloseListener {

	private final OAuthView owner;

	CloseWindowListener(OAuthView oAuthView) {
		owner = oAuthView;
	}

	public final void onWindowClose() {
		owner.setVisible(false);
		if (owner.webView != null) {
			owner.rootLayout.removeView(owner.webView);
			owner.webView.stopLoading();
		}
		if (owner.onCloseCallback != null) {
			owner.setVisible(false);
			if (owner.tracker != null) {
				owner.tracker.stopViewLog("Share");
			}
			EventTracker.instance.endEvent("Share");
			if (owner.webView != null) {
				owner.rootLayout.removeView(owner.webView);
				owner.webView.stopLoading();
			}
			owner.onCloseCallback.onClose();
		}
	}
}
