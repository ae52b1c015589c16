package unnamed;

import android.view.View;

import galmevel.Media.PlayView;

/**
 * Toggles the zoom: selected stretches the video over the whole player, unselected keeps its
 * aspect ratio. There is no video surface in the audio states.
 */
final class ZoomClickHandler implements View.OnClickListener {
    final PlayerOverlay overlay;

    ZoomClickHandler(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public final void onClick(View view) {
        boolean zoom = !overlay.zoomButton.isSelected();
        overlay.zoomButton.setSelected(zoom);
        if (overlay.player != null) {
            PlayView playView = (PlayView) overlay.player.getSurfaceView();
            if (zoom) {
                playView.setViewSize(overlay.anchorLayout.getWidth(), overlay.anchorLayout.getHeight());
            } else {
                playView.setViewSize(0, 0);
            }
        }
    }
}
