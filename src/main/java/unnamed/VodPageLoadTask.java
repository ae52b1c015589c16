/*
 * Fetches the items for one CategoryNode through AppKeyProvider.fetchItems with the fragment's
 * store. Unless the task was cancelled, it hands a non-null result to
 * VODListFragment.onItemsLoaded.
 */
package unnamed;

import android.os.AsyncTask;

import galmevel.td.fragments.VODListFragment;

import java.util.ArrayList;

public final class VodPageLoadTask extends AsyncTask {
	final VODListFragment fragment;

	public VodPageLoadTask(VODListFragment fragment) {
		this.fragment = fragment;
	}

	protected final Object doInBackground(Object[] params) {
		// Only the first node passed to execute() is read.
		CategoryNode node = ((CategoryNode[]) params)[0];
		return AppKeyProvider.fetchItems(node.id,
				VODListFragment.getStore(fragment));
	}

	protected final void onPostExecute(Object obj) {
		ArrayList<VideoItem2> result = (ArrayList<VideoItem2>) obj;
		super.onPostExecute(result);
		if ((!isCancelled()) && (result != null)) {
			VODListFragment.onItemsLoaded(fragment, result);
		}
	}
}
