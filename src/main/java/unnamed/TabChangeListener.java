package unnamed;

/**
 * Told by TabFragment when the selected main-menu tab changes.
 */
public interface TabChangeListener {
    /**
     * @param tab the newly selected tab, one of TabFragment's TAB_* ids
     */
    public void onTabChanged(int tab);
}
