/*
 * Fetches the authorize URL for owner.loginType on a worker thread, then loads it into the web
 * view on the main thread. OAuthView uses this task for login type 5.
 */
package unnamed;

import android.os.AsyncTask;

final class LoadUrlTask extends AsyncTask<Void, Void, Void> {

	private final OAuthView owner;

	LoadUrlTask(OAuthView oAuthView) {
		owner = oAuthView;
	}

	protected final Void doInBackground(Void... params) {
		try {
			owner.currentUrl = AccountManager.getInstance().getProvider(owner.loginType)
					.getAuthorizeUrl();
			return null;
		} catch (ProviderException e) {
			e.printStackTrace();
			// On failure, 307 is posted only while the panel is visible. currentUrl keeps its
			// earlier value, and onPostExecute still loads it when a web view exists.
			if (owner.visible) {
				owner.handler.sendEmptyMessage(307);
			}
			return null;
		}
	}

	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (owner.webView != null) {
			owner.webView.loadUrl(owner.currentUrl);
		}
	}
}
