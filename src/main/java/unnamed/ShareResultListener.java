/*
 * Share callback that relays the result to the player's optional listener. It then posts message 4
 * and records a Share event.
 */
package unnamed;

final class ShareResultListener implements ShareListener
{
	final PlayerView player;
	
	ShareResultListener(PlayerView player)
	{
		super();
		this.player = player;
	}

	@Override
	public final void onShare(int ad, int app, String userName)
	{		
		if(this.player.shareListener != null)
			this.player.shareListener.onShare(ad, app, userName);
		
		// Message 4 is handled by PlayerHandler, which makes controlsView visible on the handler's
		// thread.
		this.player.handler.sendEmptyMessage(4);

		EventTracker.instance.customEvent(this.player.context, "Share");

		if(this.player.statsListener != null) this.player.statsListener.onEvent("Share");
	}
}
