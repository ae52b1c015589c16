package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The payload shared by the Requests of one requestDrawables call: the callback, the caller's
 * data and one slot per image.
 */
final class DrawableRequest {
    DrawableCallback callback;
    Object data;
    Drawable[] drawables;

    DrawableRequest() {
    }
}
