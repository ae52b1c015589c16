/*
 * On refresh, restarts loading of the home fragment's second category unless a load task is
 * already running.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import galmevel.td.fragments.HomeFragment;

public final class HomeRefreshClickListener implements View.OnClickListener
{
    final HomeFragment fragment;

    public HomeRefreshClickListener( HomeFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    final public void onClick( View v )
    {
        // A tap while the current task is RUNNING is dropped. A null task, or one that is pending
        // or finished, lets a new task start for the item at index 1.
        if( !( HomeFragment.getCurrentTask( this.fragment ) != null && HomeFragment.getCurrentTask( this.fragment )
                                                                                   .getStatus() == AsyncTask.Status.RUNNING ) )
        {
            HomeFragment.startChannelTask( this.fragment,
                                           (CategoryNode)HomeFragment.getItems( this.fragment )
                                                                     .get( 1 ) );
        }

        return;
    }
}
