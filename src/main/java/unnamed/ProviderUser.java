package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The signed-in user of a provider.
 */
public class ProviderUser {

    public Drawable headIcon;
    public String userName;
    /** The provider's token answer as it came, reported with the binding. */
    public String userData;
    public String userId;
}
