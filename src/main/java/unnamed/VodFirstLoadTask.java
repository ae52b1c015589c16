/*
 * Loads a batch of video items for the category on the VOD view flow's current page and shows it
 * in that page's list. onPreExecute shows the selected page's progress bar. doInBackground takes
 * the category position, records its id in currentId, fetches the next items from the fragment's
 * selected index and store, and writes the returned markers back. onPostExecute merges the items
 * into the shared list adapter, updates the footer, and binds the list held in the selected page's
 * ListViewHolder.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import galmevel.td.R;
import galmevel.td.fragments.VODListFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class VodFirstLoadTask extends AsyncTask {
	final VODListFragment fragment;

	private int currentId;

	public final int getCurrentId() {
		return this.currentId;
	}

	public VodFirstLoadTask(VODListFragment fragment) {
		this.fragment = fragment;
		this.currentId = -1;
	}

	protected final Object doInBackground(Object[] params) {
		// params must be an Integer[] whose first element indexes the fragment's category list.
		int pos = ((Integer[]) params)[0];

		// The fragment's category list must already be set when the task runs, because the id is
		// read from it here.
		this.currentId = ((CategoryNode) VODListFragment.getItems(fragment)
				.get(pos)).id;
		ArrayList<VideoItem2> items = new ArrayList<VideoItem2>();
		if (VODListFragment.getItems(fragment) != null) {
			int[] ar = AppKeyProvider.fetchNextPage(
					items, this.currentId,
					VODListFragment.getSelectedIndex(fragment),
					VODListFragment.getStore(fragment));
			// An empty fetch keeps the selected index and current page. ar[0] becomes the current
			// page only when more than 10 items arrived.
			if (items.size() > 0) {
				VODListFragment.setSelectedIndex(fragment,
						ar[1]);
				if (items.size() > 10)
					VODListFragment.setCurrentPage(fragment, ar[0]);
			}
		}
		return items;
	}

	protected final void onPostExecute(Object obj) {
		ArrayList<VideoItem2> items = (ArrayList<VideoItem2>) obj;
		super.onPostExecute(items);

		ListViewHolder vh = (ListViewHolder) VODListFragment.getViewFlow(
				fragment).getSelectedView().getTag();
		// A cancelled or empty load only hides the progress bar; the list and currentId stay as
		// they were.
		if (isCancelled())
			vh.progressBar.setVisibility(View.INVISIBLE);
		else if (items.size() == 0)
			vh.progressBar.setVisibility(View.INVISIBLE);
		else {
			// More than 10 items, or no list yet, replaces the adapter's contents; a batch of 1 to
			// 10 items is appended.
			if ((items.size() > 10)
					|| (VODListFragment.getListAdapter(fragment).getItems() == null)) {
				VODListFragment.getListAdapter(fragment)
						.setItems(items, -1);
			} else
				VODListFragment.getListAdapter(fragment)
						.getItems().addAll(items);
			if (VODListFragment.getListAdapter(fragment).getCount() > 0) {
				vh.footerView.setVisibility(View.VISIBLE);
				Date date = new Date();
				SimpleDateFormat simpleTime = new SimpleDateFormat("HH:mm");
				vh.updateText.setText(fragment.getActivity().getResources()
						.getString(R.string.footer_view_update_at)
						+ simpleTime.format(date));
			} else {
				vh.footerView.setVisibility(View.INVISIBLE);
			}
			if (vh.listView.getAdapter() != VODListFragment.getListAdapter(fragment))
				vh.listView.setAdapter(VODListFragment.getListAdapter(fragment));
			else
				VODListFragment.getListAdapter(fragment).notifyDataSetChanged();

			vh.listView.setVisibility(View.VISIBLE);
			vh.progressBar.setVisibility(View.INVISIBLE);
			this.currentId = -1;
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();

		View view = VODListFragment.getViewFlow(fragment).getSelectedView();
		// Before the view flow has a selected page this is null, so the progress bar is shown only
		// when one exists.
		if (view != null) {
			ListViewHolder vh = (ListViewHolder) view.getTag();
			vh.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
