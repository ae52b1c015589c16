/*
 * Decides whether the share flow may go on. checkLogin returns true when any of account types 1 to
 * 5 is valid. Otherwise it builds the player's login panel if needed, shows it over the controls
 * and returns false.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

final class PlayerLoginGate implements LoginGate
{
	final PlayerView player;

	PlayerLoginGate(PlayerView player)
	{
		super();
		this.player = player;
	}

	@Override 
	public final boolean checkLogin()
	{
		boolean loggedIn = true;
		
		// The checks stop at the first valid account; the empty branch leaves loggedIn true.
		if(AccountManager.getInstance().getAccount(1).isValid()
				|| AccountManager.getInstance().getAccount(2).isValid()
				|| AccountManager.getInstance().getAccount(3).isValid()
				|| AccountManager.getInstance().getAccount(4).isValid()
				|| AccountManager.getInstance().getAccount(5).isValid())
			;
		else
		{
			// The login panel is built once and reused; later calls only show the overlay again.
			if(this.player.loginPanel == null)
			{
				Context context = this.player.context;
				this.player.loginPanel = new LoginPanel(context);
				// The panel reuses the player's login view and listeners, so logins run in
				// webContainer and close through WebViewCloseListener.
				this.player.loginPanel.loginView = this.player.loginView;
				this.player.loginPanel.cancelCheck = this.player.cancelCheck;
				this.player.loginPanel.closeListener = this.player.closeListener;
				this.player.loginPanel.successListener = this.player.successListener;
				this.player.loginPanel.failureListener = this.player.failureListener;
				this.player.loginPanel.dismissListener = this.player.dismissListener;
				// Fills the root and is centered, so it covers the player.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				this.player.root.addView(this.player.loginPanel.panelView, params);
			}
			
			// showLoginPanel needs loginPanel to be set, which the block above ensures.
			this.player.showLoginPanel(true);
			loggedIn = false;
		}

		return loggedIn;
	}
}
