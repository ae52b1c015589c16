/*
 * Handler driving the player's timed UI work by message code. Code 1 hides a shown hint and
 * restarts tick 2. Code 2 reschedules itself on the next whole second. Code 3 shows the elapsed
 * time and repeats every second until paused. Code 4 reveals the controls.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PlayerHandler extends Handler
{
	final PlayerView player;
	
	PlayerHandler(PlayerView player)
	{
		super();
		this.player = player;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
		switch(message.what)
		{
		case 1:
			if(this.player.hintShown && this.player.hintView != null)
			{
				this.player.handler.removeMessages(2);
				this.player.hintView.setVisibility(View.GONE);
				this.player.hintShown = false;
				this.player.handler.sendEmptyMessage(2);
			}
			break;
		case 2:
			this.player.handler.removeMessages(2);
			// Aligns to the next second boundary. For example, 2300 ms elapsed gives a 700 ms
			// delay, firing at 3000.
			this.sendEmptyMessageDelayed(2, 1000 - (this.player.elapsedMillis() % 1000));
			break;
		case 3:
			this.player.timeText.setText(PlayerView.formatTime(this.player, (int)this.player.elapsedMs));
			// The counter advances after display, so the first tick shows the starting value.
			this.player.elapsedMs += 1000L;
		
			if(!this.player.paused)
				this.player.handler.sendEmptyMessageDelayed(3, 1000L);
			break;
		case 4:
			this.player.controlsView.setVisibility(View.VISIBLE);
			break;
		}
	}
}
