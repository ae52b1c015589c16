/*
 * Carries the channel-list response back into PlayerEnvironment: non-empty lists and categories
 * are stored, then waiting PlaylistCallbacks are notified.
 */
package unnamed;

import java.util.ArrayList;

final class PlayerListCallback
    implements ChannelListCallback
{

    PlayerListCallback(PlayerEnvironment environment)
    {
        this.environment = environment;
    }

    @Override
    public final void onChannelListLoaded(ArrayList list, ArrayList categories)
    {
        if (list != null && list.size() > 0)
        {
            environment.setListCache(list);
        }
        if (categories != null && categories.size() > 0)
        {
            environment.setPendingList(categories);
        }
        // Called even for empty results, but notifyListeners acts only once a list is cached, so
        // waiters stay parked.
        environment.notifyListeners();
    }

    final PlayerEnvironment environment;
}
