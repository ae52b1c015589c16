package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

/**
 * Device and install details for EventTracker that AnalyticsTracker has no static for. The
 * install details live in the "GalmevelAnalytics" preferences, which the tracker also reads.
 */
final class AnalyticsUtil
{
    private static final String PREFS = "GalmevelAnalytics";

    /**
     * Nothing to prepare: every value is read when it is asked for.
     */
    static void init()
    {
    }

    /**
     * Width first, for example "720x1280" in portrait, as AnalyticsTracker measures it.
     */
    static String getResolution(Context context)
    {
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        return display.getWidth() + "x" + display.getHeight();
    }

    /**
     * True once per update: when the installed version differs from the stored CurrentVersion,
     * that one becomes PreviousVersion and the installed one CurrentVersion. The first run only
     * stores the version and is not an update.
     */
    static boolean isUpdated(Context context)
    {
        String version;
        try
        {
            version = getAppVersion(context);
        } catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        String current = prefs.getString("CurrentVersion", null);
        if (TextUtils.equals(version, current))
        {
            return false;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("PreviousVersion", current == null ? "" : current);
        editor.putString("CurrentVersion", version);
        editor.commit();
        return current != null;
    }

    static String getAppVersion(Context context) throws PackageManager.NameNotFoundException
    {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * The time of the first call on this install, in AnalyticsTracker.getCurrentDateTime's form;
     * stored then and returned unchanged afterwards.
     */
    static String getFirstTime(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        String firstTime = prefs.getString("FirstTime", null);
        if (firstTime == null)
        {
            firstTime = AnalyticsTracker.getCurrentDateTime();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("FirstTime", firstTime);
            editor.commit();
        }
        return firstTime;
    }
}
