/*
 * Receiver that initialize registers for the video-engine broadcast; every intent, whatever its
 * extras, clears firstRun on the environment's device settings.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class VideoEngineReceiver
    extends BroadcastReceiver
{

    VideoEngineReceiver(PlayerEnvironment environment)
    {
        super();
        player = environment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        PlayerEnvironment.getDeviceInfo().firstRun = false;
    }

    final PlayerEnvironment player;
}
