/*
 * Stand-in for ViewFlow.ViewSwitchListener of the ViewFlow widget library (org.taptwo.android.widget),
 * which no Maven registry serves. Written from this tree's calls only. It lives in package unnamed
 * because the library's other pieces in this tree (FlowIndicator, SelectionRestorer, ...) do.
 */
package unnamed;

/**
 * Told by a ViewFlow which page it shows after a switch or a setSelection.
 */
public interface ViewSwitchListener {
    /**
     * @param position the adapter position of the page now shown
     */
    public void onViewSwitch(int position);
}
