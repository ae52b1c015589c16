/*
 * Maps a click on any of the five tab menu views to its tab constant and asks the TabFragment to
 * select that tab.
 */
package unnamed;

import android.view.View;

import galmevel.td.R;
import galmevel.td.fragments.TabFragment;

public final class TabClickListener implements View.OnClickListener {
	final TabFragment tabFragment;

	int selectedIndex;

	public TabClickListener(TabFragment tabFragment) {
		this.tabFragment = tabFragment;
		this.selectedIndex = TabFragment.TAB_NONE;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_menu_home:
			this.selectedIndex = TabFragment.TAB_HOME;
			break;

		case R.id.layout_menu_column:
			this.selectedIndex = TabFragment.TAB_COLUMN;
			break;

		case R.id.layout_menu_subject:
			this.selectedIndex = TabFragment.TAB_SUBJECT;
			break;

		case R.id.layout_menu_live:
			this.selectedIndex = TabFragment.TAB_LIVE;
			break;

		case R.id.layout_menu_setting:
			this.selectedIndex = TabFragment.TAB_SETTINGS;
			break;
		}

		// A view id that matches no case keeps the last selection and still calls selectTab with
		// it; before any match, that selection is TAB_NONE.
		tabFragment.selectTab(this.selectedIndex);
	}
}
