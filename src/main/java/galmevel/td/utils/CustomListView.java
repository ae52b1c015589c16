/*
 * A ListView that adds no behaviour of its own.
 */
package galmevel.td.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The home screen's video list.
 */
public class CustomListView extends ListView {

    /**
     * The only constructor: the one XML layout inflation calls.
     */
    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
