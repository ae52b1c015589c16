/*
 * Loads a video list for VideoListActivity in the background. If a list is found, it hands it to
 * the list fragment together with the activity's data source.
 */
package unnamed;

import android.os.AsyncTask;

import galmevel.td.VideoListActivity;

import java.util.ArrayList;

public final class LoadVideoListTask extends AsyncTask
{
    final VideoListActivity activity;

    public LoadVideoListTask( VideoListActivity activity )
    {
        this.activity = activity;
    }

    @Override
    final protected Object doInBackground( Object[] params )
    {
        // Expects one Integer: 1 loads favorites and 2 loads the recent list. Any other value
        // returns null.
        Integer[] args = (Integer[])params;
        // The cast above succeeds only if the array passed to execute is itself an Integer[], such
        // as new Integer[]{ 1 }; a plain Object[] holding an Integer fails.
        ArrayList videos = null;
        if( args[0].intValue() == 1 )
        {
            videos = PlayerEnvironment.getFavorites();
        } else if( args[0].intValue() == 2 )
        {
            videos = PlayerEnvironment.getAllChannels();
        }

        return videos;
    }

    @Override
    final protected void onPostExecute( Object result )
    {
        ArrayList videos = (ArrayList)result;
        super.onPostExecute( videos );

        // A null result, which comes from a mode other than 1 or 2, leaves the list unchanged.
        if( videos != null )
        {
            VideoListActivity.getListFragment( this.activity )
                             .updateList( videos, VideoListActivity.getDataSource( this.activity ) );
        }

        return;
    }
}
