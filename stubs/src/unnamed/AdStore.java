/*
 * Stand-in for the ad SDK's store of the ad configuration that CacheUpdateTask loads from the ad
 * server at start-up. There is no ad server: it holds the empty result of CacheRequestFactory.
 */
package unnamed;

import android.content.Context;

public final class AdStore {
    private static AdStore instance;
    private Context context;
    private CacheResult result;

    public static synchronized AdStore getInstance() {
        if (instance == null) {
            instance = new AdStore();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        this.context = context;
    }

    /** Drops the stored configuration before a new load. */
    public synchronized void reset() {
        result = null;
    }

    public synchronized void save(CacheResult result) {
        this.result = result;
    }

    public synchronized void release() {
        result = null;
        context = null;
    }
}
