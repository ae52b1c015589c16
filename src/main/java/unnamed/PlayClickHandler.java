package unnamed;

import android.view.View;

import galmevel.MediaPlay.GalmevelVideoView;

/**
 * Resumes playback and swaps the play button back for the pause button.
 */
final class PlayClickHandler implements View.OnClickListener {
    final PlayerOverlay overlay;

    PlayClickHandler(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public final void onClick(View view) {
        GalmevelVideoView.resumePlayback((GalmevelVideoView) overlay.anchorLayout);
        overlay.playContainer.setVisibility(View.GONE);
        overlay.pauseContainer.setVisibility(View.VISIBLE);
    }
}
