/*
 * Playback listener that reports each start event as an interaction and resumes playback only when
 * the video is prepared and paused.
 */
package unnamed;

import galmevel.MediaPlay.GalmevelVideoView;

public final class PlayerEventListener implements PlaybackListener {
    final GalmevelVideoView videoView;
	
	public PlayerEventListener(GalmevelVideoView host) {
        videoView = host;
	}

	@Override
	public final void onStarted() {
		GalmevelVideoView.onInteraction(videoView);
		if (GalmevelVideoView.isPrepared(videoView) && GalmevelVideoView.isPaused(videoView))
			GalmevelVideoView.resumePlayback(videoView);
	}
}
