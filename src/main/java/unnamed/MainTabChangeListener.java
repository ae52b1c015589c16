/*
 * On a tab change, records the current view with the view tracker if one exists. It then clears
 * the back stack and switches the main activity to the new tab.
 */
package unnamed;

import galmevel.td.MainActivity;

public final class MainTabChangeListener implements TabChangeListener
{
    final MainActivity activity;

    public MainTabChangeListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    final public void onTabChanged( int pos )
    {
        if( MainActivity.getViewTracker( this.activity ) != null )
        {
            // This is read before switchTab, so the tracker gets the current view as it was before
            // the switch.
            MainActivity.getViewTracker( this.activity ).setCurrentView( MainActivity.getCurrentView( this.activity ) );
        }

        this.activity.popAllBackStack();
        MainActivity.switchTab( this.activity, pos );
        return;
    }
}
