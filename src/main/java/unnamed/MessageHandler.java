/*
 * Runs login outcomes on the handler's thread, chosen by msg.what: 305 starts a LoginThread, 306
 * ends a successful login and 307 a failed one. Both endings clear loading, detach and stop the
 * web view, and hide the panel. The failed path also records the failure and, only when
 * cancelCheck is set and returns false, shows a long toast. Any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MessageHandler extends Handler {

	private final OAuthView owner;

	MessageHandler(OAuthView oAuthView) {
		owner = oAuthView;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// callback url reached: finish the login off the main thread
		case 305:
			new LoginThread(owner).start();
			return;
		// login completed
		case 306:
			owner.loading = false;
			if (owner.webView != null) {
				owner.rootLayout.removeView(owner.webView);
				owner.webView.stopLoading();
			}
			if (owner.onLoginCompleteCallback != null) {
				owner.onLoginCompleteCallback.onComplete();
			}
			// setVisible(false) also removes every message still queued on this handler, so a late
			// 305, 306 or 307 is dropped.
			owner.setVisible(false);
			return;
		// login failed
		case 307:
			owner.loading = false;
			SessionHelper.getInstance();
			SessionHelper.onLoginFailed(owner.context, owner.loginType);
			if (owner.onLoginFailCallback != null) {
				owner.onLoginFailCallback.onFail();
			}
			owner.setVisible(false);
			if (owner.webView != null) {
				owner.rootLayout.removeView(owner.webView);
				owner.webView.stopLoading();
			}
			if (owner.cancelCheck != null) {
				if (!owner.cancelCheck.check()) {
					String errorMsg = AppStrings.getString(30);
					if (errorMsg != null) {
						Toast.makeText(owner.context, errorMsg,
								Toast.LENGTH_LONG).show();
					}
				}
			}
			return;
		default:
		}
	}
}
