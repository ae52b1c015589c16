/*
 * Reacts to a download result by showing a failure toast for code 12. For every code, it then
 * reloads the category and channel lists in a background task.
 */
package unnamed;

import galmevel.td.MainActivity;

public final class DownloadResultListener implements DownloadCallback
{
    final MainActivity activity;

    public DownloadResultListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    final public void onResult( int msg )
    {
        if( msg == 11 )
        {
            // Code 11 adds nothing beyond the reload below.
            ;
        } else if( msg == 12 )
        {
            this.activity.runOnUiThread( new DownloadFailedToastRunnable( this ) );
        }

        new LoadListsTask( this.activity ).execute();
        return;
    }
}
