/*
 * Hosts a web-based sign-in panel. startLogin builds a fresh CustomWebView, shows the panel and
 * loads the provider's authorize URL. UrlChangeListener then posts 305 or 307 to handler, and
 * MessageHandler runs LoginThread and finishes with 306 or 307 through the complete or fail
 * callback. The package-level fields are the state these helper classes share, so they are written
 * from outside this class.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import galmevel.customWidget.CustomWebView;

@SuppressWarnings("deprecation")
public final class OAuthView extends BasePanel {

	Context context;
	/**
	 * Wired to the page-finished event; it stops the page once loading is set, and otherwise
	 * reveals it.
	 */
	private PageReadyListener pageFinishedListener = new OAuthPageReadyListener(this);
	CompleteCallback onLoginCompleteCallback;
	FailCallback onLoginFailCallback;
	public RelativeLayout rootLayout;
	private ProgressBar progressBar;
	/**
	 * Filled by FetchSmsNumberTask and never reset here, so a number found once is reused later.
	 */
	String smsNumber = null;
	private Button cancelButton = null;
	/**
	 * Built with the view, so it delivers messages on the thread that created this OAuthView;
	 * worker threads post 306 and 307 here.
	 */
	Handler handler = new MessageHandler(this);
	public CustomWebView webView;
	private UrlListener pageStartedListener = new UrlChangeListener(this);
	/**
	 * The key passed to AccountManager.getProvider. Type 1 shows the cancel button, and type 5
	 * fetches its URL asynchronously.
	 */
	int loginType;
	/**
	 * Set when the callback URL is seen, so later page events cannot post a second 305. It is
	 * cleared by startLogin and by the 306 and 307 handlers.
	 */
	boolean loading = false;
	private WebViewListener overrideListener = new NullWebViewListener(this);
	public boolean visible = false;
	private WindowCloseListener closeWindowListener = new CloseWindowListener(this);
	CloseCallback onCloseCallback;
	TextView hintLabel;
	AnalyticsTracker tracker;
	private View.OnTouchListener touchListener = new PressStateTouchListener(this);
	/**
	 * Both the cancel dialog and the failure toast need this set and check() to return false.
	 */
	CancelCheck cancelCheck;
	public RequestQueue requestQueue;

	/**
	 * LoadUrlTask writes this on a worker thread and reads it again in onPostExecute.
	 */
	String currentUrl;

	/**
	 * Builds the view tree only; no web view exists until startLogin. The control bar carries id
	 * 100 so the hint label and the later web view sit above it. The close button carries id 101
	 * so the cancel button sits to its left.
	 */
	public OAuthView(Context context) {
		this.context = context;
		rootLayout = new RelativeLayout(this.context);

		hintLabel = new TextView(this.context);
		hintLabel.setGravity(Gravity.CENTER);
		hintLabel.setBackgroundColor(Color.WHITE);
		hintLabel.setText(AppStrings.getString(87));
		hintLabel.setTextSize(20);
		RelativeLayout.LayoutParams labelLp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		labelLp.addRule(RelativeLayout.ABOVE, 100);
		rootLayout.addView(hintLabel, labelLp);

		RelativeLayout controlLayout = new RelativeLayout(this.context);
		controlLayout.setId(100);
		controlLayout.setBackgroundColor(0x80000000);
		this.cancelButton = new Button(this.context);
		this.cancelButton.setTextSize(14);
		this.cancelButton.setBackgroundDrawable(AppStrings
				.getDrawable("galmevel_oauthcancel_btn.png"));
		this.cancelButton.setTextColor(Color.WHITE);
		this.cancelButton.setText(AppStrings.getString(11));
		LayoutParams cbParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				DensityUtil.dipToPx(this.context, 36));
		cbParams.addRule(RelativeLayout.LEFT_OF, 101);
		// FILL_PARENT equals -1, the same value as RelativeLayout.TRUE, so this call simply turns
		// the rule on.
		cbParams.addRule(RelativeLayout.CENTER_VERTICAL, LayoutParams.FILL_PARENT);
		cbParams.rightMargin = DensityUtil.dipToPx(this.context, 10);
		cbParams.topMargin = DensityUtil.dipToPx(this.context, 5);
		controlLayout.addView(this.cancelButton, cbParams);
		this.cancelButton.setOnTouchListener(touchListener);
		this.cancelButton.setOnClickListener(new CancelClickListener(this));

		Button closeButton = new Button(this.context);
		closeButton.setId(101);
		closeButton.setTextSize(14);
		closeButton.setSingleLine(true);
		closeButton.setBackgroundDrawable(AppStrings
				.getDrawable("galmevel_oauthcancel_btn.png"));
		closeButton.setTextColor(Color.WHITE);
		closeButton.setText(AppStrings.getString(12));
		LayoutParams closeParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
				DensityUtil.dipToPx(this.context, 36));
		closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				LayoutParams.FILL_PARENT);
		closeParam.addRule(RelativeLayout.CENTER_VERTICAL, LayoutParams.FILL_PARENT);
		closeParam.topMargin = DensityUtil.dipToPx(this.context, 5);
		closeParam.rightMargin = DensityUtil.dipToPx(this.context, 10);
		controlLayout.addView(closeButton, closeParam);
		closeButton.setOnTouchListener(touchListener);
		closeButton.setOnClickListener(new CloseClickListener(this));

		LayoutParams pParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		pParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				LayoutParams.FILL_PARENT);
		rootLayout.addView(controlLayout, pParams);
		rootLayout.setVisibility(View.GONE);
		// Touches on the panel are consumed here instead of being passed on.
		rootLayout.setOnTouchListener(new ConsumeTouchListener(this));

		progressBar = new ProgressBar(this.context);
		RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		plp.addRule(RelativeLayout.CENTER_IN_PARENT, LayoutParams.FILL_PARENT);
		rootLayout.addView(progressBar, plp);

		setVisible(false);
	}

	/**
	 * Frees the current web view and nulls the field; startLogin creates a new one for the next
	 * login.
	 */
	public void destroyWebView() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public View getView() {
		return rootLayout;
	}

	/**
	 * Back is consumed only while the panel is visible and the web view has no page history, and
	 * then it closes the login. Otherwise this returns false so the caller handles the key.
	 */
	@Override
	public boolean onKeyEvent(KeyEvent event) {
		boolean handled = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && visible
				&& webView != null) {
			if (!webView.canGoBack()) {
				handled = true;
				closeLogin();
			}
		}
		return handled;
	}

	/**
	 * Hiding also hides the spinner, ends the Sign and playing_login tracking, and drops every
	 * queued handler message. A pending 305, 306 or 307 therefore never runs after the panel is
	 * hidden.
	 */
	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
		if (visible) {
			rootLayout.setVisibility(View.VISIBLE);
		} else {
			setLoadingVisible(false);
			rootLayout.setVisibility(View.GONE);
			if (tracker != null) {
				tracker.stopViewLog("Sign");
				tracker.stopViewLog("playing_login");
			}
			EventTracker.instance.endEvent("Sign");
			EventTracker.instance.endEvent("playing_login");
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Detaches and stops the web view without destroying it, then calls the close callback.
	 * Neither the complete nor the fail callback runs on this path.
	 */
	public void closeLogin() {
		setVisible(false);
		if (webView != null) {
			rootLayout.removeView(webView);
			webView.stopLoading();
		}
		if (onCloseCallback != null) {
			onCloseCallback.onClose();
		}
	}

	void setLoadingVisible(boolean visible) {
		if (progressBar != null) {
			if (visible) {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.bringToFront();
			} else {
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Each call resets loading, shows the panel and wires a new web view to this view's listeners.
	 * All cookies are cleared so the provider page starts without a prior session.
	 */
	public void startLogin(int loginType){
		loading = false;
		this.loginType = loginType;
		setVisible(true);
		webView = new CustomWebView(this.context);
		webView.setOnPageStartedListener(pageStartedListener);
		webView.setOnPageFinishedListener(pageFinishedListener);
		webView.setShouldOverrideUrlLoading(overrideListener);
		webView.setOnCloseWindowListener(closeWindowListener);
		CookieManager.getInstance().removeAllCookie();
		webView.initSettings();

		RelativeLayout.LayoutParams webLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		webLp.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				LayoutParams.FILL_PARENT);
		webLp.addRule(RelativeLayout.ABOVE, 100);
		rootLayout.addView(webView, webLp);
		if (loginType == 1) {
			cancelButton.setVisibility(View.VISIBLE);
		} else {
			cancelButton.setVisibility(View.GONE);
		}
		try {
			setLoadingVisible(true);
			hintLabel.setVisibility(View.VISIBLE);
			// Type 5 fetches its URL through LoadUrlTask. Other types fetch it here on the calling
			// thread and load it at once.
			if (loginType == 5) {
				new LoadUrlTask(this).execute();
			} else {
				currentUrl = AccountManager.getInstance().getProvider(loginType)
						.getAuthorizeUrl();
				webView.loadUrl(currentUrl);
			}
		} catch (ProviderException e) {
			e.printStackTrace();
			// A provider failure posts 307, which runs the fail path and hides the panel, and
			// shows the exception message as a short toast.
			handler.sendEmptyMessage(307);
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	public void setCompleteCallback(CompleteCallback callback) {
		onLoginCompleteCallback = callback;
	}

	public void setFailCallback(FailCallback onLoginFailCallback) {
		this.onLoginFailCallback = onLoginFailCallback;
	}

	public void setCloseCallback(CloseCallback listener) {
		this.onCloseCallback = listener;
	}

	/**
	 * With no check set, or one returning true, the cancel dialog and the failure toast are both
	 * suppressed.
	 */
	public void setCancelCheck(CancelCheck check) {
		cancelCheck = check;
	}
}
