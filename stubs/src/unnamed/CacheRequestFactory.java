/*
 * Stand-in for the ad SDK's request for the ad configuration, which it downloads through the
 * app's RequestQueue. There is no ad server: the load answers an empty result at once.
 */
package unnamed;

public final class CacheRequestFactory {

    public static CacheResult load(RequestQueue loader) throws CacheLoadException {
        return new CacheResult();
    }
}
