package unnamed;

import org.taptwo.android.widget.ViewFlow;

/**
 * Interface to implement indicator for {@link ViewFlow}
 *
 */
public interface FlowIndicator extends ViewSwitchListener {
    /**
     * set current {@link ViewFlow} instance
     *
     * @param view the {@link ViewFlow} for which the indicator is used
     */
	public void setViewFlow(ViewFlow view);
	
    /**
     * Called after the position in a {@link ViewFlow} changed
     * param position Current position of the {@link ViewFlow}
     */
	public void onSwitched(int position);
}
