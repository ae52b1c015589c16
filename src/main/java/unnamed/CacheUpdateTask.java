/*
 * Background task, launched by startCacheUpdate, that empties the AdStore and refills it from a
 * cache load made through the environment's request queue.
 */
package unnamed;

import android.os.AsyncTask;

final class CacheUpdateTask
    extends AsyncTask
{

    @Override
    protected final Object doInBackground(Object params[])
    {
        return refreshCache();
    }

    private static Void refreshCache()
    {
        // Nothing runs without a live environment and context; a CacheLoadException leaves the
        // store reset but unfilled.
        if (PlayerEnvironment.instance != null && PlayerEnvironment.instance.context != null)
        {
            try
            {
                AdStore adstore = AdStore.getInstance();
                adstore.reset();
                CacheResult result = CacheRequestFactory.load(PlayerEnvironment.getRequestQueue());
                AdStore.getInstance().save(result);
            }
            catch (CacheLoadException e) { }
        }
        return null;
    }
}
