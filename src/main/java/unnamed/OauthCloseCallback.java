/*
 * When the OAuth view is closed, sets RESULT_CANCELED and finishes OauthActivity. The result is
 * set before finish so the caller receives it.
 */
package unnamed;

import android.app.Activity;

import galmevel.td.OauthActivity;

public final class OauthCloseCallback implements CloseCallback
{
    final OauthActivity activity;

    public OauthCloseCallback( OauthActivity activity )
    {
        this.activity = activity;
    }

    @Override
    final public void onClose()
    {
        this.activity.setResult( Activity.RESULT_CANCELED );
        this.activity.finish();
    }
}
