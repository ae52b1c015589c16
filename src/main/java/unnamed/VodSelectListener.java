/*
 * When the view flow switches page, clears the shared list adapter, resets the selected index to
 * 0, sets the current page to the value that setter returns, and starts loading the newly shown
 * page's category.
 */
package unnamed;

import galmevel.td.fragments.VODListFragment;

public final class VodSelectListener implements ViewSwitchListener {
	final VODListFragment fragment;

	public VodSelectListener(VODListFragment fragment) {
		this.fragment = fragment;
	}

	public final void onViewSwitch(int whichScreen) {
		VODListFragment.getListAdapter(fragment)
				.setItems(null, -1);
		VODListFragment.setCurrentPage(fragment,
				VODListFragment.setSelectedIndex(fragment, 0));
		VODListFragment.loadItem(fragment, whichScreen);
	}
}
