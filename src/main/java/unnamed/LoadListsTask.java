/*
 * Fetches categories and channels off the UI thread and stores them in the application object. It
 * then reselects the main activity's current tab.
 */
package unnamed;

import android.os.AsyncTask;

import galmevel.td.MainActivity;

import java.util.ArrayList;

public final class LoadListsTask extends AsyncTask
{
    final MainActivity activity;

    /**
     * Package-private, so it is created from within this package, as DownloadResultListener does.
     */
    LoadListsTask( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    final protected Object doInBackground( Object[] params )
    {
        ArrayList categories = new ArrayList();
        ArrayList channels = new ArrayList();
        // splitLists fills both lists in place, using the shared request queue.
        AppKeyProvider.splitLists( categories, channels, PlayerEnvironment.getRequestQueue() );
        // Only a non-empty result replaces the stored list, so an empty fetch keeps whatever the
        // application already holds.
        if( categories.size() > 0 )
        {
            MainActivity.getApp( this.activity ).setCategories( categories );
        }

        if( channels.size() > 0 )
        {
            MainActivity.getApp( this.activity ).setChannels( channels );
        }

        return null;
    }

    @Override
    final protected void onPostExecute( Object result )
    {
        super.onPostExecute( result );
        // onPostExecute runs on the UI thread, where it is allowed to touch the tab fragment.
        MainActivity.getTabFragment( this.activity ).selectTab( MainActivity.getCurrentTab( this.activity ) );
        return;
    }

    @Override
    final protected void onPreExecute()
    {
        super.onPreExecute();
        return;
    }
}
