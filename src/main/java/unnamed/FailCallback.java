package unnamed;

/**
 * Called by OAuthView when a login has failed.
 */
public interface FailCallback {

    void onFail();
}
