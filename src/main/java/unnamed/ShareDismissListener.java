package unnamed;

import android.content.Context;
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
		Context context = this.player.context;
		EventTracker.instance.customEvent(context, "Share");
		// setControlsVisible(false) runs before controlsView is made visible, so the view ends up
		// shown.
		this.player.setControlsVisible(false);
		this.player.controlsView.setVisibility(View.VISIBLE);
	}
}
