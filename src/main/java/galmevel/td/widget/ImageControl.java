package galmevel.td.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import galmevel.td.R;

/**
 * Page dots under the home gallery: one dot per picture, the selected one highlighted.
 */
public class ImageControl extends LinearLayout {

    public ImageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows count dots; the first one starts selected.
     */
    public void setCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.selector_page_dot);
            dot.setPadding(4, 4, 4, 4);
            addView(dot);
        }
        setSelectIndex(0);
    }

    public void setSelectIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
