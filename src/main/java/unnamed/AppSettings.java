/*
 * Holds app-wide settings and update details as public fields, with no logic of its own. The
 * HOME_SHORTCUT_* values are the choices for homeShortcut. The constructor starts with no home
 * shortcut, version "1.0", an empty channel, cntvVersion -1, zero launches and firstRun false.
 */
package unnamed;

public final class AppSettings {

    public static final int PACKAGE_CNTV_NEEDED_VERSION_CODE = 3;
    public static final int HOME_SHORTCUT_NONE = -1;
    public static final int HOME_SHORTCUT_MY_CHANNEL = 1;
    public static final int HOME_SHORTCUT_PROGRAMME = 2;
    public static final int HOME_SHORTCUT_RESERVATION = 3;
    public String appVersion;
    public String channel;
    public String channelCode;
    public int cntvVersion;
    public String downloadPath;
    public boolean firstRun;
    public int homeShortcut;
    public int launchCount;
    public ClientSettings settings;
    public String apkUrl;
    public String updateNote;
    public int updateLevel;

    public AppSettings() {
        homeShortcut = HOME_SHORTCUT_NONE;
        appVersion = "1.0";
        channel = "";
        cntvVersion = -1;
        launchCount = 0;
        firstRun = false;
    }

}
