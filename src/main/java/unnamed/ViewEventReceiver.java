/*
 * Broadcast receiver for the audio service that reacts only when the action_type extra is 1. A
 * missing extra defaults to 0 and is ignored. It logs a radio View event with the current URL.
 * When stats exist, it also stamps a start time, sends a count event and opens a view log.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public final class ViewEventReceiver extends BroadcastReceiver
{
	final galmevel.MediaPlay.AudioService owner;
	
	public ViewEventReceiver(galmevel.MediaPlay.AudioService service)
	{
		super();
		this.owner = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		switch(intent.getIntExtra("action_type", 0))
		{
		case 1:
			{
				// A fresh attribute map is built per broadcast, so no data carries over between
				// events.
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("url", galmevel.MediaPlay.AudioService.getUrl(this.owner));
				data.put("viewtype", "radio");
				unnamed.EventTracker.instance.customEventWithAttributes(context, "View", data);
				
				if(this.owner.stats != null)
				{
					// The start time is set before the count and view-log calls, so both follow a
					// fresh timestamp.
					this.owner.stats.startTime = System.currentTimeMillis();
					this.owner.stats.sendEventWithCount("1", galmevel.MediaPlay.AudioService.getUrl(this.owner), galmevel.MediaPlay.AudioService.getSource(this.owner));
					this.owner.stats.startViewLog("View", "radio", galmevel.MediaPlay.AudioService.getUrl(this.owner), 0, null);
				}
				
				break;
			}
		}
	}
}
