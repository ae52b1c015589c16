package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Called once every image of a requestDrawables call is stored and decoded.
 */
public interface DrawableCallback {

    public abstract void onDrawablesLoaded(int drawableType, Object data, Drawable[] drawables);
}
