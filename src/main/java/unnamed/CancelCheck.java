package unnamed;

/**
 * OAuthView's cancel check: while check() is true the cancel dialog and the failure toast are not
 * shown.
 */
public interface CancelCheck {

    boolean check();
}
