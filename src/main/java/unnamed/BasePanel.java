package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * A panel that an owner hosts in its own layout: its view, its visibility, and the keys it is given
 * first.
 */
public abstract class BasePanel {

    public abstract View getView();

    /** Returns true when the panel consumed the key. */
    public abstract boolean onKeyEvent(KeyEvent event);

    public abstract void setVisible(boolean visible);
}
