/*
 * Dispatches taps on the settings list by row id, which SettingsAdapter sets to each row's label
 * resource id. Favorites and recent records open VideoListActivity with a title and a data_source
 * extra. Clear cache runs a ClearCacheTask, about opens AboutActivity, and accounts replaces the
 * main content with an AccountsFragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import galmevel.td.AboutActivity;
import galmevel.td.R;
import galmevel.td.VideoListActivity;
import galmevel.td.fragments.AccountsFragment;
import galmevel.td.fragments.SettingsFragment;

public final class SettingsItemClickListener implements AdapterView.OnItemClickListener {
	final SettingsFragment fragment;

	public SettingsItemClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Casting the long id back to int is exact because it came from an int resource id. An id
		// that matches no case does nothing.
		switch ((int) parent.getItemIdAtPosition(position)) {
		case R.string.label_setting_fav:
			Intent fav = new Intent(SettingsFragment.getContext(fragment),
					VideoListActivity.class);
			fav.putExtra("title",
					SettingsFragment.getContext(fragment).getString(
							R.string.title_fav));
			// Apart from the title, the favorites and recent intents differ only in this value: 1
			// here, 2 below.
			fav.putExtra("data_source", 1);
			SettingsFragment.getContext(fragment).startActivity(fav);
			break;
		case R.string.label_setting_record:
			Intent rec = new Intent(SettingsFragment.getContext(fragment),
					VideoListActivity.class);
			rec.putExtra("title",
					SettingsFragment.getContext(fragment).getString(
							R.string.title_recent));
			rec.putExtra("data_source", 2);
			SettingsFragment.getContext(fragment).startActivity(rec);
			break;
		case R.string.label_setting_clearcache:
			// A new task is created on each tap, because an AsyncTask instance can be executed
			// only once.
			new ClearCacheTask(fragment)
					.execute();
			break;
		case R.string.label_setting_about:
			Intent about = new Intent(SettingsFragment.getContext(fragment),
					AboutActivity.class);
			SettingsFragment.getContext(fragment).startActivity(about);
			break;
		case R.string.label_setting_accounts:
			// Pushed on the main screen's back stack: BACK returns to settings, a tab change clears it.
			fragment.getFragmentManager().beginTransaction()
					.replace(R.id.main_content, new AccountsFragment())
					.addToBackStack(null).commit();
			break;
		}
	}
}
