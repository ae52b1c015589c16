/*
 * Stand-in for the ad SDK's loaded ad configuration (which ads each channel shows). There is no ad
 * server, so every result is empty: no channel has ads.
 */
package unnamed;

public final class CacheResult {
}
