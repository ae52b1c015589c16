package unnamed;

import android.view.View;
import android.widget.AdapterView;

import galmevel.td.fragments.VideoListFragment;

public final class VideoItemClickListener implements AdapterView.OnItemClickListener {
  final VideoListFragment fragment;

  public VideoItemClickListener(VideoListFragment videolistfragment) {
    fragment = videolistfragment;
  }

  @Override
  public final void onItemClick(AdapterView adapterview, View view, int i, long l)
  {
    // The adapter must hold VideoItem2 objects. Any other item type makes the cast below throw
    // ClassCastException.
    VideoItem2 videoitem = (VideoItem2)adapterview.getItemAtPosition(i);
    // Playback is started with the fragment's current activity.
    PlayerEnvironment.openChannel(fragment.getActivity(), videoitem);
  }
}
