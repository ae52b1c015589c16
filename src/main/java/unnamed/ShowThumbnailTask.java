/*
 * Puts a bitmap into the overlay's info panel. The first run creates the panel and adds it
 * centered in anchorLayout.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

/**
 * Shows a thumbnail in the info panel on the UI thread. The panel is created on first use.
 */
final class ShowThumbnailTask implements Runnable {
    final PlayerOverlay overlay;
    final Bitmap bitmap;

    ShowThumbnailTask(PlayerOverlay playerOverlay, Bitmap imageBitmap, RawData thumbData) {
        overlay = playerOverlay;
        bitmap = imageBitmap;
    }

    @Override
    public final void run() {
        // The null check makes the panel once; later runs reuse it and only pass show the new
        // bitmap.
        if (overlay.infoPanel == null) {
            overlay.infoPanel = new InfoPanel(overlay.context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            overlay.anchorLayout.addView(overlay.infoPanel.view, params);
        }
        overlay.infoPanel.show(bitmap);
    }
}
