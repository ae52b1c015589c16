/*
 * Stand-in for org.taptwo.android.widget.ViewFlow of the ViewFlow widget library, which no Maven
 * registry serves. Written from this tree's calls only (VODListFragment, the Vod* tasks,
 * SelectionRestorer, ViewFlowDataObserver), not from the library's source. Pages switch at once
 * (no scroll animation).
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.ArrayList;

import unnamed.FlowIndicator;
import unnamed.SelectionRestorer;
import unnamed.ViewFlowDataObserver;
import unnamed.ViewSwitchListener;

/**
 * Shows one adapter view at a time as a horizontal page; a horizontal swipe moves to the next or
 * previous page. The shown page and one page on each side are kept as children.
 */
public class ViewFlow extends AdapterView<Adapter> {

    /**
     * Pages kept as children on each side of the shown one.
     */
    private static final int SIDE_BUFFER = 1;

    private Adapter adapter;

    private final ArrayList<View> loadedViews = new ArrayList<View>();

    /**
     * Index of the shown page among the children.
     */
    private int currentBufferIndex;

    /**
     * Adapter position of the shown page.
     */
    private int currentAdapterIndex;

    private FlowIndicator indicator;

    private ViewSwitchListener viewSwitchListener;

    private ViewFlowDataObserver dataSetObserver;

    /**
     * Restores the selection after the layout that follows an orientation change.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener orientationChangeListener = new SelectionRestorer(this);

    private int lastOrientation;

    private final int touchSlop;

    private float lastMotionX;

    private float lastMotionY;

    private boolean dragging;

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        lastOrientation = context.getResources().getConfiguration().orientation;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener getOrientationChangeListener(ViewFlow flow) {
        return flow.orientationChangeListener;
    }

    public static int getCurrentAdapterIndex(ViewFlow flow) {
        return flow.currentAdapterIndex;
    }

    public static int getCurrentBufferIndex(ViewFlow flow) {
        return flow.currentBufferIndex;
    }

    public static Adapter getAdapter(ViewFlow flow) {
        return flow.adapter;
    }

    public static int setCurrentAdapterIndex(ViewFlow flow, int position) {
        flow.currentAdapterIndex = position;
        return position;
    }

    /**
     * Builds the children again around the current adapter position.
     */
    public static void resetFocus(ViewFlow flow) {
        flow.resetFocus();
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        indicator = flowIndicator;
        indicator.setViewFlow(this);
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        viewSwitchListener = listener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            dataSetObserver = new ViewFlowDataObserver(this);
            adapter.registerDataSetObserver(dataSetObserver);
        }
        currentAdapterIndex = 0;
        if (adapter != null && adapter.getCount() > 0) {
            setSelection(0);
        } else {
            resetFocus();
        }
    }

    @Override
    public View getSelectedView() {
        return currentBufferIndex < loadedViews.size() ? loadedViews.get(currentBufferIndex) : null;
    }

    @Override
    public int getSelectedItemPosition() {
        return currentAdapterIndex;
    }

    /**
     * Shows the page at position and tells the indicator and the switch listener.
     */
    @Override
    public void setSelection(int position) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        currentAdapterIndex = Math.max(0, Math.min(position, adapter.getCount() - 1));
        resetFocus();
        if (indicator != null) {
            indicator.onSwitched(currentAdapterIndex);
        }
        if (viewSwitchListener != null) {
            viewSwitchListener.onViewSwitch(currentAdapterIndex);
        }
    }

    private void resetFocus() {
        ArrayList<View> recycled = new ArrayList<View>(loadedViews);
        loadedViews.clear();
        removeAllViewsInLayout();
        currentBufferIndex = 0;
        if (adapter != null && adapter.getCount() > 0) {
            currentAdapterIndex = Math.min(currentAdapterIndex, adapter.getCount() - 1);
            int first = Math.max(0, currentAdapterIndex - SIDE_BUFFER);
            int last = Math.min(adapter.getCount() - 1, currentAdapterIndex + SIDE_BUFFER);
            for (int i = first; i <= last; i++) {
                View child = adapter.getView(i, recycled.isEmpty() ? null : recycled.remove(0), this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
                loadedViews.add(child);
            }
            currentBufferIndex = currentAdapterIndex - first;
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != lastOrientation) {
            lastOrientation = newConfig.orientation;
            getViewTreeObserver().addOnGlobalLayoutListener(orientationChangeListener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    /**
     * Children sit side by side, one page wide each; the scroll position shows the current one.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, bottom - top);
        }
        if (!dragging) {
            scrollTo(currentBufferIndex * width, 0);
        }
    }

    /**
     * Takes over the gesture once it moves sideways more than it moves up or down.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = ev.getX();
                lastMotionY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - lastMotionX);
                if (dx > touchSlop && dx > Math.abs(ev.getY() - lastMotionY)) {
                    dragging = true;
                    lastMotionX = ev.getX();
                }
                break;
        }
        return dragging;
    }

    /**
     * The pages follow the finger; on release the page covering most of the view is shown.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (lastMotionX - ev.getX());
                lastMotionX = ev.getX();
                dragging = true;
                int max = Math.max(0, (getChildCount() - 1) * getWidth());
                scrollTo(Math.max(0, Math.min(max, getScrollX() + delta)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (getWidth() > 0) {
                    int bufferIndex = (getScrollX() + getWidth() / 2) / getWidth();
                    int position = currentAdapterIndex + bufferIndex - currentBufferIndex;
                    if (position != currentAdapterIndex) {
                        setSelection(position);
                    } else {
                        scrollTo(currentBufferIndex * getWidth(), 0);
                    }
                }
                break;
        }
        return true;
    }
}
