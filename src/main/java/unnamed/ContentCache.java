package unnamed;

import java.util.HashMap;

/**
 * Holds the channels loaded through PlayerEnvironment.getChannelInfos, keyed by id, and the
 * ChannelInfo known for each channel id. releaseResources clears it and then drops both maps.
 */
public final class ContentCache {
    HashMap entries = new HashMap();
    HashMap infoMap = new HashMap();

    public ContentCache() {
    }

    synchronized void load(VideoItem2 item) {
        entries.put(String.valueOf(item.id), item);
    }

    synchronized void clear() {
        entries.clear();
        infoMap.clear();
    }
}
