/*
 * Message handler that drives the video view on the thread that created it, reading and changing
 * the view's state through GalmevelVideoView's static accessors. It handles three message codes:
 * one plays the current channel, one removes the overlay and restores playback with the ad views,
 * and one puts up the overlay and passes the channel to the play controller. Other codes are
 * ignored.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import galmevel.MediaPlay.GalmevelVideoView;
import galmevel.ad.AdImageView;
import galmevel.ad.FloatingHtmlView;

public final class PlayerMessageHandler extends Handler {
    final GalmevelVideoView videoView;
    public PlayerMessageHandler(GalmevelVideoView host) {
		videoView = host;
	}

	@Override
	public final void handleMessage(final Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 123:
			videoView.play(GalmevelVideoView.getChannel(videoView));
			break;
		// Restores the music stream to the saved volume; FLAG_PLAY_SOUND also plays a feedback
		// sound. Playback resumes unless the ad loader exists and reports loaded.
		case 200034:
			if (GalmevelVideoView.getOverlayView(videoView) != null) {
				GalmevelVideoView.getOverlayView(videoView).hide();
				videoView.removeView(GalmevelVideoView.getOverlayView(videoView));
			}
			((AudioManager) videoView.getContext().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, GalmevelVideoView.getSavedVolume(videoView), AudioManager.FLAG_PLAY_SOUND);
			if (GalmevelVideoView.getStateListener(videoView) != null)  {
				GalmevelVideoView.getPlayMode(videoView);
				GalmevelVideoView.getStateListener(videoView).onStateChanged();
			}
			if (GalmevelVideoView.getAdLoader(videoView) == null || !GalmevelVideoView.getAdLoader(videoView).isLoaded())	GalmevelVideoView.resumePlayback(videoView);
			// In any play mode but 2, the ad image and floating HTML views are created once and
			// reused afterwards. Each gets the shared ad listener and the current channel, and is
			// added to fill the view, since -1 is MATCH_PARENT for both sizes.
			if (GalmevelVideoView.getPlayMode(videoView) != 2) {
				if (GalmevelVideoView.getAdImageView(videoView) == null) {
					GalmevelVideoView.setAdImageView(videoView, new AdImageView(videoView.getContext()));
					GalmevelVideoView.getAdImageView(videoView).setOnAdListener(GalmevelVideoView.getAdListener(videoView));
				}
				GalmevelVideoView.getAdImageView(videoView).setChannel(GalmevelVideoView.getChannel(videoView));
				videoView.addView(GalmevelVideoView.getAdImageView(videoView), -1, -1);
                GalmevelVideoView.getAdImageView(videoView).show();
                if(GalmevelVideoView.getFloatingHtmlView(videoView)==null){
                    GalmevelVideoView.setFloatingHtmlView(videoView, new FloatingHtmlView(videoView.getContext()));
                    GalmevelVideoView.getFloatingHtmlView(videoView).setOnAdListener(GalmevelVideoView.getAdListener(videoView));
                }
                GalmevelVideoView.getFloatingHtmlView(videoView).setChannel(GalmevelVideoView.getChannel(videoView));
                videoView.addView(GalmevelVideoView.getFloatingHtmlView(videoView), -1, -1);
                // The floating view is always added, but it is shown only while the hidden flag is
                // clear.
                if(!GalmevelVideoView.isFloatingHidden(videoView)) GalmevelVideoView.getFloatingHtmlView(videoView).show();
			}

			break;
		// Shows the overlay bound to the current channel, then marks the controller for retry,
		// copies the channel into it and releases it.
		case 12:
			// initOverlayView may leave the overlay null. In that case the overlay steps and the
			// pending reset are skipped, but the controller steps still run.
			GalmevelVideoView.initOverlayView(videoView);
			if (GalmevelVideoView.getOverlayView(videoView) != null) {
				videoView.addView(GalmevelVideoView.getOverlayView(videoView), -1, -1);
				GalmevelVideoView.getOverlayView(videoView).setChannel(GalmevelVideoView.getChannel(videoView));
				GalmevelVideoView.getOverlayView(videoView).show();
				GalmevelVideoView.setOverlayPending(videoView, false);
			}
			PlayController controller = GalmevelVideoView.getPlayController(videoView);
			VideoItem2 video = GalmevelVideoView.getChannel(videoView);
			controller.retryPending = true;
			controller.currentChannel.copyFrom(video);
			controller.applyFlags();
			controller.release();
			// Playback stops here only when the view is not on screen.
			if (!videoView.isShown()) videoView.stopPlayback();
			break;

		}
	}
}
