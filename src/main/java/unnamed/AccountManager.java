package unnamed;

/**
 * The account types and their sign-in providers: sina 1, qq 2, renren 3. Types 4 and 5 have an
 * account that is never bound and no provider.
 */
public final class AccountManager {

    private static AccountManager instance;

    /** Indexed by type. */
    private final Account[] accounts = new Account[6];

    private AccountManager() {
        accounts[1] = new SinaProvider("galmevel_td_sina");
        accounts[2] = new LoginProvider("qq", "galmevel_td_qq");
        accounts[3] = new LoginProvider("renren", "galmevel_td_renren");
        accounts[4] = new Account();
        accounts[5] = new Account();
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public Account getAccount(int type) {
        return accounts[type];
    }

    /**
     * Null for a type without a provider.
     */
    public LoginProvider getProvider(int type) {
        return accounts[type] instanceof LoginProvider ? (LoginProvider) accounts[type] : null;
    }

    /**
     * True while any type has a provider to sign in with; the player offers sign and share only
     * then.
     */
    public boolean isEnabled() {
        for (Account account : accounts) {
            if (account instanceof LoginProvider) {
                return true;
            }
        }
        return false;
    }
}
