/*
 * Opens the tapped list entry as a channel. It takes the VideoItem2 at the clicked position from
 * the adapter view and passes it, with the fragment's activity, to PlayerEnvironment.openChannel.
 * The adapter must hold VideoItem2 objects, or the cast fails.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import galmevel.td.fragments.VideoListFragment;

public final class VideoItemClickListener implements AdapterView.OnItemClickListener {
  final VideoListFragment fragment;

  public VideoItemClickListener(VideoListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    VideoItem2 item = (VideoItem2)parent.getItemAtPosition(position);
    PlayerEnvironment.openChannel(fragment.getActivity(), item);
  }
}
