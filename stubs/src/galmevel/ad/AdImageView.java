/*
 * Stand-in for the ad SDK's AdImageView: the image ad shown over the video once playback starts
 * (ImageRecord). There are no ads, so it stays hidden (AdView).
 */
package galmevel.ad;

import android.content.Context;

public class AdImageView extends AdView {

    public AdImageView(Context context) {
        super(context);
    }
}
