/*
 * Background task started once when initialize builds the environment; it sets up SessionHelper
 * and loads its state, skipping both if the context is gone.
 */
package unnamed;

import android.os.AsyncTask;

final class WarmUpTask
    extends AsyncTask
{

    WarmUpTask(PlayerEnvironment dopoolinstance)
    {
        super();
        player = dopoolinstance;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        if (player.context != null)
        {
            SessionHelper.init();
            SessionHelper.load(player.context);
        }
        return null;
    }

    final PlayerEnvironment player;
}
