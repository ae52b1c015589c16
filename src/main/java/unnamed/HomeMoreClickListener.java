/*
 * When the more button is tapped, loads the home fragment's second category into its list adapter.
 */
package unnamed;

import android.view.View;

import galmevel.td.fragments.HomeFragment;

public final class HomeMoreClickListener implements View.OnClickListener
{
    final HomeFragment fragment;

    public HomeMoreClickListener( HomeFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    final public void onClick( View v )
    {
        // Index 1 is fixed, so the fragment's item list must hold at least two entries; otherwise
        // get throws IndexOutOfBoundsException.
        HomeFragment.loadChannelInto( this.fragment,
                                 (CategoryNode)HomeFragment.getItems( this.fragment ).get( 1 ),
                                 HomeFragment.getListAdapter( this.fragment ) );
    }
}
