package unnamed;

/**
 * Called by OAuthView when a login has completed.
 */
public interface CompleteCallback {

    void onComplete();
}
