/*
 * A Gallery that adds no behaviour of its own.
 */
package galmevel.td.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The home screen's picture gallery.
 */
public class CustomGallery extends Gallery {

    /**
     * The only constructor: the one XML layout inflation calls.
     */
    public CustomGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
