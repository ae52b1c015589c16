/*
 * Completes a login on a worker thread once the callback URL has been seen. It requests the access
 * token, fills in a default head icon, records the session, reports the account and posts the
 * result to owner.handler. Success posts 306 and returns early. Any of the three caught exceptions
 * falls through to posting 307. MessageHandler then handles either outcome on the handler's
 * thread.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

final class LoginThread extends Thread {

	private final OAuthView owner;

	LoginThread(OAuthView oAuthView) {
		owner = oAuthView;
	}

	public final void run() {
		super.run();
		try {
			AccountManager.getInstance().getProvider(owner.loginType)
					.requestAccessToken();
			ProviderUser providerConfig = AccountManager.getInstance().getProvider(owner.loginType).config;
			// A head icon the provider already set is kept. Types 3 to 5 get none here; types 1
			// and 2 get their own icon, and any other type gets a generic one.
			if (providerConfig.headIcon == null) {
				switch (owner.loginType) {
				case 1:
					providerConfig.headIcon = AppStrings.getDrawable("galmevel_sina_head");
					break;
				case 2:
					providerConfig.headIcon = AppStrings.getDrawable("galmevel_qq_head");
					break;
				case 3:
				case 4:
				case 5:
					break;
				default:
					providerConfig.headIcon = AppStrings.getDrawable("galmevel_icon");
				}
			}
			// The instance returned here is discarded, because onLoginSuccess is called
			// statically.
			SessionHelper.getInstance();
			SessionHelper.onLoginSuccess(owner.loginType);
			// Only types 1 and 2 with a requestQueue are reported. Otherwise a warning is logged,
			// and the login still counts as a success.
			if (owner.loginType != 1 && owner.loginType != 2
					|| owner.requestQueue == null) {
				Log.w("OAutnController",
						"missing network manager.");
			} else {
				String loginExtra = null;
				// Only type 2 reads the extra field of its credential.
				if (owner.loginType == 2) {
					loginExtra = AccountManager.getInstance().getProvider(
							owner.loginType).credential.extra;
				}
				AccountReporter.report(owner.requestQueue,
						AccountManager.getInstance().getProvider(owner.loginType).clientKey,
						providerConfig.userName, providerConfig.userData,
						owner.loginType, providerConfig.userId,
						AccountManager.getInstance().getProvider(owner.loginType).credential.token,
						loginExtra);
			}
			owner.handler.sendEmptyMessage(306);
			return;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ProviderException e) {
			e.printStackTrace();
		}
		owner.handler.sendEmptyMessage(307);
	}
}
