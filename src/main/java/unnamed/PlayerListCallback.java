package unnamed;

import java.util.ArrayList;

final class PlayerListCallback
    implements ChannelListCallback
{

    PlayerListCallback(PlayerEnvironment playerenvironment)
    {
        environment = playerenvironment;
    }

    /**
     * Null or empty lists are ignored. An empty reply leaves listCache null, so queued callbacks
     * keep waiting.
     */
    @Override
    public final void onChannelListLoaded(ArrayList arraylist, ArrayList arraylist1)
    {
        if (arraylist != null && arraylist.size() > 0)
        {
            environment.setListCache(arraylist);
        }
        if (arraylist1 != null && arraylist1.size() > 0)
        {
            environment.setPendingList(arraylist1);
        }
        environment.notifyListeners();
    }

    final PlayerEnvironment environment;
}
