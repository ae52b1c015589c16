/*
 * Click listener tied to one PlayerOverlay; each click pauses the overlay's video view, then hides
 * the pause container and shows the play container.
 */
package unnamed;

import android.view.View;

import galmevel.MediaPlay.GalmevelVideoView;

/**
 * Pauses playback and swaps the pause button for the play button.
 */
final class PauseClickHandler implements View.OnClickListener {
    final PlayerOverlay overlay;

    PauseClickHandler(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public final void onClick(View view) {
        // anchorLayout must be a GalmevelVideoView, or this cast throws.
        GalmevelVideoView.pause((GalmevelVideoView) overlay.anchorLayout);
        overlay.pauseContainer.setVisibility(View.GONE);
        overlay.playContainer.setVisibility(View.VISIBLE);
    }
}
