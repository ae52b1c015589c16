/*
 * Fetches another page for the category at a given view-flow position and appends it to the shared
 * VOD list adapter, keeping the list's scroll offset. doInBackground reads the position from
 * params, calls AppKeyProvider.fetchPage from the fragment's current page, and writes the returned
 * markers back. onPostExecute merges the items, puts every view-flow page into its loading state,
 * then shows the selected page's list with its footer and restored scroll. getRequestId gives the
 * category id for the stored position.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import galmevel.td.R;
import galmevel.td.fragments.VODListFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class VodRefreshTask extends AsyncTask {
	final VODListFragment fragment;

	private int position;

	public VodRefreshTask(VODListFragment fragment) {
		this.fragment = fragment;
	}

	protected final Object doInBackground(Object[] params) {
		// The position is kept in a field so getRequestId can report the category later.
		this.position = ((Integer[]) params)[0];
		ArrayList items = new ArrayList();
		if (VODListFragment.getItems(fragment) != null) {
			int[] markers = AppKeyProvider.fetchPage(items,
					((CategoryNode) VODListFragment.getItems(fragment)
							.get(this.position)).id,
					VODListFragment.getCurrentPage(fragment),
					VODListFragment.getStore(fragment));
			if (items.size() > 0) {
				// The current page always advances. The selected index is taken from markers[1] only
				// while it is still 0.
				VODListFragment.setCurrentPage(fragment, markers[0]);
				if (VODListFragment.getSelectedIndex(fragment) == 0)
					VODListFragment.setSelectedIndex(fragment, markers[1]);
			}
		}
		return items;
	}

	protected final void onPostExecute(Object obj) {
		ArrayList items = (ArrayList) obj;
		super.onPostExecute(items);
		if (isCancelled() || items.size() == 0)
			return;
		ListViewHolder vh = (ListViewHolder) VODListFragment.getViewFlow(
				fragment).getSelectedView().getTag();
		// The first visible position and the top offset of its row are captured before the data
		// changes, so setSelectionFromTop can restore them. For example, row 12 scrolled 30 pixels
		// up gives position 12 and top -30.
		int position = vh.listView.getFirstVisiblePosition();
		View firstRow = vh.listView.getChildAt(0);
		int top = firstRow == null ? 0 : firstRow.getTop();
		if (VODListFragment.getListAdapter(fragment).getItems() != null)
			VODListFragment.getListAdapter(fragment)
					.getItems().addAll(items);
		else
			VODListFragment.getListAdapter(fragment)
					.setItems(items, -1);
		int count = VODListFragment.getViewFlow(fragment).getChildCount();
		// Every page is hidden behind its progress bar, so pages other than the selected one stay
		// in their loading state until a load binds them.
		for (int index = 0; index < count; index++) {
			vh = (ListViewHolder) VODListFragment.getViewFlow(fragment)
					.getChildAt(index).getTag();
			vh.listView.setVisibility(View.INVISIBLE);
			vh.progressBar.setVisibility(View.VISIBLE);
		}
		vh = (ListViewHolder) VODListFragment.getViewFlow(fragment)
				.getSelectedView().getTag();
		// The footer is hidden when the current page is -1 or fewer than 10 items came back. For
		// example, 9 items hides it, while 10 items shows the refresh time.
		if ((VODListFragment.getCurrentPage(fragment) == -1)
				|| (items.size() < 10)) {
			vh.footerView.setVisibility(View.INVISIBLE);
		} else {
			vh.footerView.setVisibility(View.VISIBLE);
			Date date = new Date();
			SimpleDateFormat simpleTime = new SimpleDateFormat("HH:mm");
			vh.updateText.setText(fragment.getActivity().getResources()
					.getString(R.string.footer_view_update_at)
					+ simpleTime.format(date));
		}
		if (vh.listView.getAdapter() != VODListFragment.getListAdapter(fragment))
			vh.listView.setAdapter(VODListFragment.getListAdapter(fragment));
		else
			VODListFragment.getListAdapter(fragment).notifyDataSetChanged();
		vh.listView.setVisibility(View.VISIBLE);
		vh.listView.setSelectionFromTop(position, top);
		vh.progressBar.setVisibility(View.INVISIBLE);
	}

	public final int getRequestId() {
		// Uses the position stored by doInBackground; before the task runs, this is 0, the first
		// category.
		return ((CategoryNode) VODListFragment.getItems(fragment).get(
				this.position)).id;
	}
}
