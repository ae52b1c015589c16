/*
 * Stand-in for the ad SDK's loading-ad time-out listener: galmevel.ad.LoadingView calls it when
 * its loading screen ends, which lets playback start.
 */
package unnamed;

import galmevel.ad.LoadingView;

public interface TimeOutListener {
    void onAdTimeOut(LoadingView loadingView);
}
