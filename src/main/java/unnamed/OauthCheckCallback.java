/*
 * Answers the OAuth flow's cancel check with OauthActivity.isFinished, so the check becomes true
 * once that activity reports itself finished.
 */
package unnamed;

import galmevel.td.OauthActivity;

public final class OauthCheckCallback implements CancelCheck
{
    final OauthActivity activity;

    public OauthCheckCallback( OauthActivity activity )
    {
        this.activity = activity;
    }

    @Override
    final public boolean check()
    {
        return OauthActivity.isFinished( this.activity );
    }

}
