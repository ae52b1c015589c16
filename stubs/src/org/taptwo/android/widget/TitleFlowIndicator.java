/*
 * Stand-in for org.taptwo.android.widget.TitleFlowIndicator of the ViewFlow widget library, which
 * no Maven registry serves. Written from this tree's calls only, not from the library's source: it
 * shows the title of the page a ViewFlow shows.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.FlowIndicator;
import unnamed.TitleProvider;

public class TitleFlowIndicator extends TextView implements FlowIndicator {

    private TitleProvider titleProvider;

    public TitleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleProvider(TitleProvider provider) {
        titleProvider = provider;
    }

    /**
     * The titles come from the title provider, so the flow itself is not kept.
     */
    @Override
    public void setViewFlow(ViewFlow view) {
    }

    @Override
    public void onSwitched(int position) {
        if (titleProvider != null) {
            setText(titleProvider.getTitle(position));
        }
    }

    @Override
    public void onViewSwitch(int position) {
        onSwitched(position);
    }
}
