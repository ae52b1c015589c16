/*
 * Stand-in for the ad SDK's handler of ad click URLs (for example ones that start a download or
 * open another app). With no ads there is nothing it takes over: handle answers false, so the
 * player opens the URL in its ad browser.
 */
package unnamed;

import android.content.Context;

public final class AdManager {
    private static AdManager instance;
    public Context context;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public boolean handle(AdRequest request) {
        return false;
    }
}
