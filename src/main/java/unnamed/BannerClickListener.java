/*
 * Click handler for the video view that first reports each click as an interaction. While the
 * video is prepared but paused, it makes the play button visible, but only if an ad image view
 * exists and is not currently shown.
 */
package unnamed;

import android.view.View;

import galmevel.MediaPlay.GalmevelVideoView;

public final class BannerClickListener implements View.OnClickListener {
    final GalmevelVideoView videoView;
	
	public BannerClickListener(GalmevelVideoView host) {
        videoView = host;
	}

	@Override
	public final void onClick(final View view) {
		GalmevelVideoView.onInteraction(videoView);
		if (GalmevelVideoView.isPrepared(videoView) && GalmevelVideoView.isPaused(videoView)) {
			if (GalmevelVideoView.getAdImageView(videoView) != null && !GalmevelVideoView.getAdImageView(videoView).isShown()) {
				if (GalmevelVideoView.getPlayButton(videoView) != null) {
					GalmevelVideoView.getPlayButton(videoView).setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
