/*
 * Loading callback that hides the main activity's ad view when loading starts and again when it
 * finishes, so the view stays gone in both cases.
 */
package unnamed;

import android.view.View;

import galmevel.td.MainActivity;

public final class HideViewCallback extends LoadingCallback
{
    final MainActivity activity;

    public HideViewCallback( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    final public void onLoadingStart()
    {
        MainActivity.getAdView( this.activity ).setVisibility( View.GONE );
        return;
    }

    @Override
    final public void onLoadingFinish()
    {
        MainActivity.getAdView( this.activity ).setVisibility( View.GONE );
        return;
    }
}
