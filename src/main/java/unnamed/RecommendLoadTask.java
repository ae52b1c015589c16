/*
 * Loads a page of items for one home category and routes the result by the adapter type given at
 * construction. For a VideoListAdapter it fills the fragment's list adapter, paging positions and
 * footer. For a RecommendAdapter it extends the gallery adapter. doInBackground calls
 * AppKeyProvider.fetchPage from the fragment's gallery position. onPostExecute acts only on a
 * non-empty result and ends by making the main activity visible.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;

import galmevel.td.R;
import galmevel.td.fragments.HomeFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class RecommendLoadTask extends AsyncTask {
	final HomeFragment fragment;

	private BaseAdapter adapter;

	private CategoryNode request;

	public final CategoryNode getRequest() {
		return this.request;
	}

	public RecommendLoadTask(HomeFragment fragment, CategoryNode request,
			BaseAdapter adapter) {
		this.fragment = fragment;
		this.request = request;
		this.adapter = adapter;
	}

	protected final Object doInBackground(Object[] params) {
		ArrayList list = new ArrayList();
		// A null request returns an empty list, which onPostExecute ignores.
		if (this.request != null) {
			int[] ar = AppKeyProvider.fetchPage(list,
					this.request.id, HomeFragment.getGalleryPosition(fragment),
					HomeFragment.getStore(fragment));
			// Paging positions are written only in the list case. The gallery position always
			// takes ar[0], while the list position takes ar[1] only while it is still 0, so later
			// pages do not move it.
			if ((list.size() > 0) && ((this.adapter instanceof VideoListAdapter))) {
				HomeFragment.setGalleryPosition(fragment, ar[0]);
				if (HomeFragment.getListPosition(fragment) == 0) {
					HomeFragment.setListPosition(fragment, ar[1]);
				}
			}
		}

		return list;
	}

	protected final void onPostExecute(Object obj) {
		ArrayList items = (ArrayList) obj;
		if ((items != null) && (items.size() > 0)) {
			if ((this.adapter instanceof VideoListAdapter)) {
				if (HomeFragment.getListAdapter(fragment)
						.getItems() != null)
					HomeFragment.getListAdapter(fragment)
							.getItems().addAll(items);
				else
					HomeFragment.getListAdapter(fragment)
							.setItems(items, -1);
				// The footer is hidden when the gallery position is -1 or the page was short. For
				// example, 7 items hides it, while 10 items with a position other than -1 shows it
				// with the current HH:mm time.
				if ((HomeFragment.getGalleryPosition(fragment) == -1)
						|| (items.size() < 10)) {
					HomeFragment.getFooterView(fragment).setVisibility(
							View.GONE);
				} else {
					HomeFragment.getFooterView(fragment).setVisibility(
							View.VISIBLE);
					Date date = new Date();
					SimpleDateFormat simpleTime = new SimpleDateFormat("HH:mm");
					HomeFragment.getUpdateView(fragment).setText(
							fragment.getString(R.string.footer_view_update_at)
							+ simpleTime.format(date));
				}
				// The adapter is attached the first time; after that only a change notification is
				// needed.
				if (HomeFragment.getListView(fragment).getAdapter() != HomeFragment.getListAdapter(fragment))
					HomeFragment.getListView(fragment).setAdapter(HomeFragment.getListAdapter(fragment));
				else
					HomeFragment.getListAdapter(fragment).notifyDataSetChanged();
			} else if ((this.adapter instanceof RecommendAdapter)) {
				if (HomeFragment.getGalleryAdapter(fragment).getItems() != null)
					HomeFragment.getGalleryAdapter(fragment)
							.getItems().addAll(items);
				else
					HomeFragment.getGalleryAdapter(fragment)
							.setItems(items);
				HomeFragment.getGalleryAdapter(fragment)
						.notifyDataSetChanged();
			}
			HomeFragment.getMainActivity(fragment).setVisible(true);
		}
	}
}
