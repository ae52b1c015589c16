/*
 * Receiver that initialize registers for the audio-engine broadcast; for intents whose action_type
 * extra is 5 it clears firstRun on the environment's device settings.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AudioEngineReceiver
    extends BroadcastReceiver
{

    AudioEngineReceiver(PlayerEnvironment dopoolinstance)
    {
        super();
        player = dopoolinstance;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // A missing action_type extra reads as 0, so such intents change nothing.
        if (intent.getIntExtra("action_type", 0) == 5)
        {
            PlayerEnvironment.getDeviceInfo().firstRun = false;
        }
    }

    final PlayerEnvironment player;
}
