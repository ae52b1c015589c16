/*
 * Stand-in for the ad SDK's ad listener: told when an ad view (galmevel.ad) is clicked, shown or
 * closed. With no ads (see galmevel.ad.AdView) no view calls it.
 */
package unnamed;

import galmevel.ad.AdView;

public interface AdListener {
    void onAdClick(AdView adView);

    void onAdShow(AdView adView);

    void onAdClose(AdView adView);
}
