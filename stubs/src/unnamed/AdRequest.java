/*
 * Stand-in for the ad SDK's click request that AdManager.handle is given: the ad's click URL.
 */
package unnamed;

public final class AdRequest {
    final String url;

    public AdRequest(String url) {
        this.url = url;
    }
}
