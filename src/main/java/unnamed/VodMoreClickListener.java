/*
 * Loads more items for the category on the view flow's selected page by passing that page's
 * position to VODListFragment.loadItem.
 */
package unnamed;

import android.view.View;

import galmevel.td.fragments.VODListFragment;

public final class VodMoreClickListener implements View.OnClickListener {
	final VODListFragment fragment;

	public VodMoreClickListener(VODListFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		VODListFragment.loadItem(fragment,
				VODListFragment.getViewFlow(fragment).getSelectedItemPosition());
	}
}
