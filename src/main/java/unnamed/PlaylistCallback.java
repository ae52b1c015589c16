/*
 * Receives the channel list once PlayerEnvironment's asynchronous load delivers it to waiting
 * callers.
 */
package unnamed;

import java.util.ArrayList;

public interface PlaylistCallback
{

    public abstract void onListLoaded(ArrayList channels);
}
