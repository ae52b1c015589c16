package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps each provider's binding (token, extra id, user id and name) in the preferences
 * "galmevel_accounts", under keys suffixed with the type, so a binding survives a restart.
 */
public final class SessionHelper {

    private static final String PREFS_NAME = "galmevel_accounts";

    private static SessionHelper instance;

    /** The context given to load; onLoginSuccess has none of its own. */
    private Context context;

    private SessionHelper() {
    }

    public static synchronized SessionHelper getInstance() {
        init();
        return instance;
    }

    /**
     * Creates the session once.
     */
    public static synchronized void init() {
        if (instance == null) {
            instance = new SessionHelper();
        }
    }

    /**
     * Restores every provider's stored binding; a type with none stored is unbound.
     */
    public static synchronized void load(Context ctx) {
        instance.context = ctx.getApplicationContext();
        SharedPreferences prefs = instance.context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        for (int type = 1; type <= 5; type++) {
            LoginProvider provider = AccountManager.getInstance().getProvider(type);
            if (provider != null) {
                ProviderCredential credential = null;
                if (prefs.getString("token" + type, null) != null) {
                    credential = new ProviderCredential();
                    credential.token = prefs.getString("token" + type, null);
                    credential.extra = prefs.getString("extra" + type, null);
                }
                provider.credential = credential;
                provider.config.userId = prefs.getString("uid" + type, null);
                provider.config.userName = prefs.getString("name" + type, null);
            }
        }
    }

    /**
     * Stores the binding the provider of this type has just made.
     */
    public static synchronized void onLoginSuccess(int type) {
        LoginProvider provider = AccountManager.getInstance().getProvider(type);
        instance.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("token" + type, provider.credential.token)
                .putString("extra" + type, provider.credential.extra)
                .putString("uid" + type, provider.config.userId)
                .putString("name" + type, provider.config.userName)
                .commit();
    }

    /**
     * A failed login leaves the type unbound.
     */
    public static synchronized void onLoginFailed(Context ctx, int type) {
        unbindAccount(ctx, type);
    }

    /**
     * Drops the type's binding, in memory and in the preferences.
     */
    public static synchronized void unbindAccount(Context ctx, int type) {
        LoginProvider provider = AccountManager.getInstance().getProvider(type);
        provider.credential = null;
        provider.config.userId = null;
        provider.config.userName = null;
        provider.config.userData = null;
        ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .remove("token" + type)
                .remove("extra" + type)
                .remove("uid" + type)
                .remove("name" + type)
                .commit();
    }
}
