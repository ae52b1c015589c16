/*
 * Close button listener that finishes VODActivity when tapped, without setting a result.
 */
package unnamed;

import android.view.View;

import galmevel.td.VODActivity;

public final class VodCloseClickListener implements View.OnClickListener
{
    final VODActivity activity;

    public VodCloseClickListener( VODActivity activity )
    {
        this.activity = activity;
    }

    @Override
    final public void onClick( View v )
    {
        this.activity.finish();
    }
}
