/*
 * Opens the tapped live channel by passing the clicked VideoItem2 to
 * PlayerEnvironment.openChannel, with the fragment's activity as host.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import galmevel.td.fragments.LiveFragment;

public final class LiveItemClickListener implements AdapterView.OnItemClickListener {
	final LiveFragment fragment;

	public LiveItemClickListener(LiveFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		VideoItem2 node = (VideoItem2) parent.getItemAtPosition(position);
		PlayerEnvironment.openChannel(fragment.getActivity(),
				node);
	}
}
