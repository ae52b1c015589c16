/*
 * When OAuth completes, sets RESULT_OK and finishes OauthActivity. The result is set before finish
 * so the caller receives it.
 */
package unnamed;

import android.app.Activity;

import galmevel.td.OauthActivity;

public final class OauthSuccessCallback implements CompleteCallback
{
    final OauthActivity activity;

    public OauthSuccessCallback( OauthActivity activity )
    {
        this.activity = activity;
    }

    @Override
    final public void onComplete()
    {
        this.activity.setResult( Activity.RESULT_OK );
        this.activity.finish();
    }
}
