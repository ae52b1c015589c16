package unnamed;

/**
 * The per-session client data. clientLabel is AppStrings.getString(79) formatted with the app label;
 * reset drops it when PlayerEnvironment releases.
 */
public final class AppSession {
    private static AppSession instance = new AppSession();

    public String clientLabel;

    private AppSession() {
    }

    public static AppSession getInstance() {
        return instance;
    }

    public void reset() {
        clientLabel = null;
    }
}
