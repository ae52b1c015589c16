/*
 * Stand-in for the ad SDK's view base (galmevel.ad.AdView), whose subclasses show a channel's ads
 * from the ad server. There is no ad service here: no view ever has ad data, and every ad slot
 * stays hidden.
 */
package galmevel.ad;

import android.content.Context;
import android.widget.RelativeLayout;

import unnamed.AdListener;
import unnamed.VideoItem2;

public class AdView extends RelativeLayout {
    protected VideoItem2 channel;
    protected AdListener adListener;

    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * The ad shown (LoadingAdData, ImageRecord...); always null, as there are no ads.
     */
    public Object getAdData() {
        return null;
    }

    public void setOnAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setChannel(VideoItem2 channel) {
        this.channel = channel;
    }

    /**
     * Would show the channel's ad; with no ad the slot stays hidden.
     */
    public void show() {
        setVisibility(GONE);
    }
}
