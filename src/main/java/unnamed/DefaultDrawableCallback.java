package unnamed;

import android.graphics.drawable.Drawable;

/**
 * CacheFileManager's own callback. The manager keeps it but passes callers' callbacks to
 * requestDrawables, so nothing is done with the drawables here.
 */
final class DefaultDrawableCallback implements DrawableCallback {
    final CacheFileManager manager;

    DefaultDrawableCallback(CacheFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDrawablesLoaded(int drawableType, Object data, Drawable[] drawables) {
    }
}
