package unnamed;

import java.util.Locale;

/**
 * What the host app sets before PlayerEnvironment.initialize. A resource id of -1 means none
 * configured, so the player falls back to its bundled art; language is the locale's, and "en"
 * picks the English quality buttons.
 */
public final class SdkConfig {
    public int iconResId;
    public String pushKey;
    public boolean skipCpuDetection;
    public int backgroundResId;
    public int volumeIconResId;
    public String language;
    public boolean showFavoriteForPlaylist;
    public boolean showFavoriteForAdChannel;

    public SdkConfig() {
        iconResId = -1;
        pushKey = null;
        skipCpuDetection = false;
        backgroundResId = -1;
        volumeIconResId = -1;
        language = Locale.getDefault().getLanguage();
        // The player's favourite button shows in both modes.
        showFavoriteForPlaylist = true;
        showFavoriteForAdChannel = true;
    }
}
