/*
 * When OAuth fails, sets RESULT_CANCELED and finishes OauthActivity. The result is set before
 * finish so the caller receives it.
 */
package unnamed;

import android.app.Activity;

import galmevel.td.OauthActivity;

public final class OauthFailCallback implements FailCallback
{
    final OauthActivity activity;

    public OauthFailCallback( OauthActivity activity )
    {
        this.activity = activity;
    }

    @Override
    final public void onFail()
    {
        this.activity.setResult( Activity.RESULT_CANCELED );
        this.activity.finish();
    }
}
