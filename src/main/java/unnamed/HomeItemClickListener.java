/*
 * Starts an UpdateCheckTask for the tapped home item, giving it the fragment's activity and that
 * VideoItem2.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import galmevel.td.fragments.HomeFragment;

public final class HomeItemClickListener implements AdapterView.OnItemClickListener
{
    final HomeFragment fragment;

    public HomeItemClickListener( HomeFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    final public void onItemClick( AdapterView parent, View view, int position, long id )
    {
        VideoItem2 itemAtPosition = (VideoItem2)parent.getItemAtPosition( position );
        // A null item at this position is ignored, and no task is started.
        if( itemAtPosition != null )
        {
            // The same activity is passed as both of the first two arguments.
            new UpdateCheckTask( this.fragment.getActivity(),
                                 this.fragment.getActivity(),
                                 itemAtPosition ).execute();
        }

        return;
    }
}
