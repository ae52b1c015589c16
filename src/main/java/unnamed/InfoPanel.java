package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The overlay's picture panel: shows one thumbnail until BACK or hide.
 */
final class InfoPanel {
    final ImageView view;

    InfoPanel(Context context) {
        view = new ImageView(context);
        view.setVisibility(View.GONE);
    }

    final void show(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
        view.setVisibility(View.VISIBLE);
    }

    final boolean isShowing() {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * BACK closes the panel; other keys are not consumed.
     */
    final boolean onKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            hide();
            return true;
        }
        return false;
    }

    final void hide() {
        view.setVisibility(View.GONE);
    }

    final void reset() {
        view.setImageBitmap(null);
    }
}
