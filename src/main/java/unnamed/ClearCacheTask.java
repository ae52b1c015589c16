/*
 * Clears cached data from the settings screen. onPreExecute shows a non-cancelable deleting dialog
 * on the UI thread, doInBackground removes the cached content off the UI thread, and onPostExecute
 * dismisses that dialog and shows a non-cancelable info dialog with a short delay. The
 * progressDialog field carries the dialog from onPreExecute to onPostExecute, so the task depends
 * on AsyncTask calling them in that order.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import galmevel.td.GalmevelApplication;
import galmevel.td.R;
import galmevel.td.fragments.SettingsFragment;

public final class ClearCacheTask extends AsyncTask {
	final SettingsFragment fragment;

	/**
	 * Created in onPreExecute and dismissed in onPostExecute, which AsyncTask always runs after
	 * it.
	 */
	private Dialog progressDialog;

	ClearCacheTask(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Deletes what PlayerEnvironment's release deletes (the ad and channel-list cache directories
	 * and the file index) and the image loader's cache.
	 */
	protected final Object doInBackground(Object[] params) {
		Context context = SettingsFragment.getContext(fragment);
		// The directory paths below are built by appending to this absolute path, so each one ends
		// with a slash and lies inside the app's cache directory.
		String cacheDir = context.getCacheDir().getAbsolutePath();
		FileUtils.delete(cacheDir + "/ad/");
		FavoriteManager.getInstance().clearCache();
		FileUtils.delete(cacheDir + "/xml/cnl/");
		((GalmevelApplication) context.getApplicationContext()).getImageLoader().clearCache();
		return null;
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The dialog must be dismissed before the info dialog is shown, so the two never appear
		// together.
		this.progressDialog.dismiss();

		InfoDialog infoDialog = new InfoDialog(
				SettingsFragment.getContext(fragment));
		infoDialog.setMessage(SettingsFragment.getContext(fragment)
				.getResources()
				.getString(R.string.dialog_content_deleted));
		infoDialog.setCancelable(false);
		infoDialog.setShortDelay();
		infoDialog.show();
	}

	protected final void onPreExecute() {
		super.onPreExecute();

		this.progressDialog = new DeletingDialog(
				SettingsFragment.getContext(fragment));
		this.progressDialog.setCancelable(false);
		this.progressDialog.show();
	}
}
