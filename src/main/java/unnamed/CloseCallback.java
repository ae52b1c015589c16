package unnamed;

/**
 * Called by OAuthView when its panel was closed without a login.
 */
public interface CloseCallback {

    void onClose();
}
