/*
 * Stand-in for the ad SDK's FloatingView: the floating ad at the player's left edge (ImageData).
 * There are no ads, so it stays hidden (AdView).
 */
package galmevel.ad;

import android.content.Context;

public class FloatingView extends AdView {

    public FloatingView(Context context) {
        super(context);
    }

    /**
     * Would reload the channel's ad each time the controls show; with no ad it stays hidden.
     */
    public void refresh() {
        setVisibility(GONE);
    }
}
