/*
 * Panel callback that records a Share event with the optional stats listener and the tracker. It
 * then calls setControlsVisible(false) and sets controlsView visible.
 */
package unnamed;

import android.view.View;

final class ShareDismissListener implements PanelListener
{
	final PlayerView player;
	
	ShareDismissListener(PlayerView player)
	{
		this.player = player;
	}

	@Override 
	public final void shareAndShow()
	{
		if(this.player.statsListener != null) this.player.statsListener.onEvent("Share");
		EventTracker.instance.customEvent(this.player.context, "Share");
		this.player.setControlsVisible(false);
		this.player.controlsView.setVisibility(View.VISIBLE);
	}
}
