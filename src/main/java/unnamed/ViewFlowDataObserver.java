package unnamed;

import android.database.DataSetObserver;
import android.view.View;

import org.taptwo.android.widget.ViewFlow;

/**
 * Observes the adapter of a {@link ViewFlow} and keeps
 * the current view selected when the data changes.
 *
 */
public final class ViewFlowDataObserver extends DataSetObserver {
    final ViewFlow flow;

    public ViewFlowDataObserver(ViewFlow flow) {
        this.flow = flow;
    }

    @Override public final void onInvalidated() {
    }

    /**
     * The first adapter item equal to the current child sets the new index. With no child or no
     * match, the index is unchanged. ViewFlow.resetFocus runs in every case.
     */
    @Override public final void onChanged() {
        View v = flow.getChildAt(ViewFlow.getCurrentBufferIndex(flow));
        if (v != null) {
            for (int index = 0; index < ViewFlow.getAdapter(flow).getCount(); index++) {
                if (v.equals(ViewFlow.getAdapter(flow).getItem(index))) {
                    ViewFlow.setCurrentAdapterIndex(flow, index);
                    break;
                }
            }
        }

        ViewFlow.resetFocus(flow);
    }
}
