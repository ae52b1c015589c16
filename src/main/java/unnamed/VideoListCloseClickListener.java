/*
 * Close button listener that finishes VideoListActivity when tapped, without setting a result.
 */
package unnamed;

import android.view.View;

import galmevel.td.VideoListActivity;

public final class VideoListCloseClickListener implements View.OnClickListener
{
    final VideoListActivity activity;

    public VideoListCloseClickListener( VideoListActivity activity )
    {
        this.activity = activity;
    }

    @Override
    final public void onClick( View v )
    {
        this.activity.finish();
    }
}
