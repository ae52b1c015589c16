package unnamed;

/**
 * The login gate asked before sharing: false means no account is bound and the login panel is
 * shown instead.
 */
public interface LoginGate {

    boolean checkLogin();
}
