/*
 * Close callback that makes the player's controls visible again. If a web view exists, it detaches
 * that view from its container and stops loading.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

final class WebViewCloseListener implements CloseCallback
{
	final PlayerView player;
	
	WebViewCloseListener(PlayerView player)
	{
		super();
		this.player = player;
	}

	@Override
	public final void onClose()
	{
		this.player.controlsView.setVisibility(View.VISIBLE);
		
		WebView webView = this.player.webContainer.webView;
		
		// Controls come back even when no web view exists.
		if(webView != null)
		{
			RelativeLayout container = this.player.webContainer.rootLayout;
			// The view leaves the layout first, so it is no longer shown while loading is halted.
			container.removeView(webView);
			webView.stopLoading();
		}
	}
}
