/*
 * Stand-in for the ad SDK's FloatingHtmlView: the floating HTML (web page) ad over the video.
 * There are no ads, so it stays hidden (AdView).
 */
package galmevel.ad;

import android.content.Context;

public class FloatingHtmlView extends AdView {

    public FloatingHtmlView(Context context) {
        super(context);
    }
}
