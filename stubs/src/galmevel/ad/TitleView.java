/*
 * Stand-in for the ad SDK's TitleView: the player's title bar, which shows a banner ad in place of
 * the channel title (BannerAdData). There are no ads, so it stays hidden (AdView).
 */
package galmevel.ad;

import android.content.Context;

public class TitleView extends AdView {

    public TitleView(Context context) {
        super(context);
    }

    /**
     * Would reload the channel's ad each time the controls show; with no ad it stays hidden.
     */
    public void refresh() {
        setVisibility(GONE);
    }
}
