package unnamed;

import java.util.ArrayList;

/**
 * Gets the parsed channel list: the channels (null when the list was empty), then the category
 * tree.
 */
public interface ChannelListCallback {

    public abstract void onChannelListLoaded(ArrayList list, ArrayList categories);
}
