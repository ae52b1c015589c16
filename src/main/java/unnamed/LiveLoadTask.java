/*
 * Fills the live list from the channel list already held by the application. onPreExecute shows
 * the progress bar and doInBackground reads the channels. onPostExecute passes them to the live
 * adapter and then hides the progress bar in every case.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import galmevel.td.fragments.LiveFragment;

import java.util.ArrayList;

public final class LiveLoadTask extends AsyncTask {
	final LiveFragment fragment;

	public LiveLoadTask(LiveFragment fragment) {
		this.fragment = fragment;
	}

	protected final Object doInBackground(Object[] params) {
		ArrayList items = null;
		// A missing application or channel list returns null, which leaves the adapter's current
		// items in place.
		if ((LiveFragment.getGalmevelApplication(fragment) != null)
				&& (LiveFragment.getGalmevelApplication(fragment).getChannels() != null))
			items = LiveFragment.getGalmevelApplication(fragment).getChannels();
		return items;
	}

	protected final void onPostExecute(Object obj) {
		ArrayList items = (ArrayList) obj;
		super.onPostExecute(items);
		if (items != null)
			LiveFragment.getLiveAdapter(fragment).setItems(items);
		LiveFragment.getProgressBar(fragment).setVisibility(View.GONE);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		LiveFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
	}
}
