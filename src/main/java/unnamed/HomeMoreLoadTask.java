/*
 * Loads the next batch of video items for a home category and merges it into the home fragment's
 * list. doInBackground records the category id in currentId and asks AppKeyProvider.fetchNextPage
 * to fill a new list, starting from the fragment's list position and store. It then writes the
 * returned markers back into the fragment's positions. onPostExecute replaces or extends the list
 * adapter's items, updates the footer time, and binds or refreshes the list view.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import galmevel.td.R;
import galmevel.td.fragments.HomeFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class HomeMoreLoadTask extends AsyncTask {
	final HomeFragment fragment;

	/**
	 * Is -1 before the first load and after a successful one; it stays set after a cancelled or
	 * empty load.
	 */
	private int currentId;

	public final int getCurrentId() {
		return this.currentId;
	}

	public HomeMoreLoadTask(HomeFragment fragment) {
		this.fragment = fragment;
		this.currentId = -1;
	}

	protected final Object doInBackground(Object[] params) {
		// Only the first CategoryNode passed to execute() is used.
		this.currentId = ((CategoryNode[]) params)[0].id;
		ArrayList<VideoItem2> items = new ArrayList<VideoItem2>();
		if (HomeFragment.getItems(fragment) != null) {
			int[] ar = AppKeyProvider.fetchNextPage(items, this.currentId,
					HomeFragment.getListPosition(fragment),
					HomeFragment.getStore(fragment));
			// An empty fetch leaves both positions unchanged, so the next call asks from the same
			// place. ar[0] moves the gallery position only when more than 10 items arrived.
			if (items.size() > 0) {
				HomeFragment.setListPosition(fragment, ar[1]);
				if (items.size() > 10)
					HomeFragment.setGalleryPosition(fragment, ar[0]);
			}
		}
		return items;
	}

	protected final void onPostExecute(Object result) {
		ArrayList<VideoItem2> items = (ArrayList<VideoItem2>) result;
		super.onPostExecute(items);
		if (isCancelled() || items.size() == 0)
			return;
		// More than 10 items, or a list adapter with no list yet, replaces the adapter's contents.
		// A batch of 1 to 10 items is appended to the existing list.
		if ((items.size() > 10)
				|| (HomeFragment.getListAdapter(fragment).getItems() == null))
			HomeFragment.getListAdapter(fragment).setItems(items, -1);
		else
			HomeFragment.getListAdapter(fragment).getItems().addAll(items);
		if (HomeFragment.getListAdapter(fragment).getCount() > 0) {
			HomeFragment.getFooterView(fragment).setVisibility(View.VISIBLE);
			Date date = new Date();
			SimpleDateFormat simpleTime = new SimpleDateFormat("HH:mm");
			HomeFragment.getUpdateView(fragment).setText(
					fragment.getActivity().getResources().getString(
							R.string.footer_view_update_at)
							+ simpleTime.format(date));
		} else {
			HomeFragment.getFooterView(fragment).setVisibility(View.INVISIBLE);
		}
		// The adapter is attached on the first batch; after that only a change notification is
		// needed.
		if (HomeFragment.getListView(fragment).getAdapter() != HomeFragment.getListAdapter(fragment))
			HomeFragment.getListView(fragment).setAdapter(HomeFragment.getListAdapter(fragment));
		else
			HomeFragment.getListAdapter(fragment).notifyDataSetChanged();
		HomeFragment.getListView(fragment).setVisibility(View.VISIBLE);
		currentId = -1;
	}
}
