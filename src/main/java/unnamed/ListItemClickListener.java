/*
 * Opens the tapped video by passing the clicked VideoItem2 to PlayerEnvironment.openChannel, using
 * the adapter's context, which must therefore be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final VodListAdapter adapter;

	ListItemClickListener(VodListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		VideoItem2 node = (VideoItem2) parent.getItemAtPosition(position);
		PlayerEnvironment.openChannel((Activity) adapter.context,
				node);
	}
}
