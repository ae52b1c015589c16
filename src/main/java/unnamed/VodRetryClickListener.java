/*
 * Retry button listener that asks VODActivity's list fragment to load the selected item's detail
 * again.
 */
package unnamed;

import android.view.View;

import galmevel.td.VODActivity;

public final class VodRetryClickListener implements View.OnClickListener
{
    final VODActivity activity;

    public VodRetryClickListener( VODActivity activity )
    {
        this.activity = activity;
    }

    @Override
    final public void onClick( View v )
    {
        VODActivity.getListFragment( this.activity ).loadSelectedDetail();
    }
}
