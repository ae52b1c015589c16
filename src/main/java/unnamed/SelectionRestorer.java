package unnamed;

import android.view.ViewTreeObserver;

import org.taptwo.android.widget.ViewFlow;

/**
 * Removes the layout listener of a {@link ViewFlow}
 * and restores its selection once the layout is done.
 *
 */
public final class SelectionRestorer implements ViewTreeObserver.OnGlobalLayoutListener {

    final ViewFlow flow;

    public SelectionRestorer(ViewFlow flow) {
        this.flow = flow;
    }

    /**
     * The listener held by the flow is removed before the selection is set again after layout.
     */
    @Override public final void onGlobalLayout() {
        flow.getViewTreeObserver().removeGlobalOnLayoutListener(ViewFlow.getOrientationChangeListener(flow));
        flow.setSelection(ViewFlow.getCurrentAdapterIndex(flow));
    }
}
