/*
 * Supplies the five fixed rows of the settings list from two parallel arrays of icon and label
 * resources. SettingsItemClickListener switches on each row's id to choose the action.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import galmevel.td.R;
import galmevel.td.fragments.SettingsFragment;

public final class SettingsAdapter extends BaseAdapter {
	final SettingsFragment fragment;

	/**
	 * Entry i here pairs with entry i of labelResIds, so both arrays must keep the same length and
	 * order.
	 */
	private final int[] iconResIds = { R.drawable.selector_image_fav,
			R.drawable.selector_image_record,
			R.drawable.selector_image_clearcache,
			R.drawable.selector_image_about,
			R.drawable.selector_image_accounts };
	private final int[] labelResIds = { R.string.label_setting_fav,
			R.string.label_setting_record, R.string.label_setting_clearcache,
			R.string.label_setting_about, R.string.label_setting_accounts };

	public SettingsAdapter(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	public final int getCount() {
		return labelResIds.length;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		// The label string resource id doubles as the row id, and SettingsItemClickListener's
		// cases match on it. Because getItem returns null, callers must go by this id.
		return labelResIds[position];
	}

	public final View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = View.inflate(SettingsFragment.getContext(fragment),
					R.layout.itemview_setting, null);
		ImageView settingsIcon = (ImageView) view.findViewById(R.id.icon_item);
		TextView settingsLabel = (TextView) view.findViewById(R.id.tv_lable);
		// Every row sets both icon and label, so a recycled row shows nothing of its earlier
		// position.
		settingsIcon.setBackgroundResource(this.iconResIds[position]);
		settingsLabel.setText(this.labelResIds[position]);
		return view;
	}
}
