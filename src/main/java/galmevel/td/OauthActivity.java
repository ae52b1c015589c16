package galmevel.td;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import unnamed.OAuthView;
import unnamed.OauthCheckCallback;
import unnamed.OauthCloseCallback;
import unnamed.OauthFailCallback;
import unnamed.OauthSuccessCallback;

/**
 * Binds one account: shows the OAuthView for the "weibo_type" extra (sina 1, qq 2, renren 3) and
 * finishes with RESULT_OK when the login completed, RESULT_CANCELED otherwise.
 */
public class OauthActivity extends Activity {

    private OAuthView oauthView;

    /** Set once the activity is destroyed, so late dialogs and toasts are skipped. */
    private boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oauthView = new OAuthView(this);
        setContentView(oauthView.getView());
        oauthView.setCompleteCallback(new OauthSuccessCallback(this));
        oauthView.setFailCallback(new OauthFailCallback(this));
        oauthView.setCloseCallback(new OauthCloseCallback(this));
        oauthView.setCancelCheck(new OauthCheckCallback(this));
        oauthView.startLogin(getIntent().getIntExtra("weibo_type", 1));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (oauthView.onKeyEvent(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        finished = true;
        oauthView.destroyWebView();
        super.onDestroy();
    }

    public static boolean isFinished(OauthActivity activity) {
        return activity.finished;
    }
}
