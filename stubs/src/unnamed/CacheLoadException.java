/*
 * Stand-in for the ad SDK's failure to load the ad configuration (CacheRequestFactory.load).
 */
package unnamed;

public final class CacheLoadException extends Exception {
}
