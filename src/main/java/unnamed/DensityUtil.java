package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import galmevel.td.R;

/**
 * Screen-unit conversion and the network and confirmation checks that run before playback.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /**
     * Converts dip to pixels, rounded to the nearest pixel.
     */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPxInt(Context context, int dip) {
        return dipToPx(context, dip);
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Calls the listener at once while a network is connected; otherwise tells the user there is
     * none and calls nothing.
     */
    public static void checkNetwork(Activity activity, UpdateListener listener) {
        if (isConnected(activity)) {
            listener.onConfirm();
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.stores_no_network)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * Asks the user first; the listener runs only on OK.
     */
    public static void confirm(Activity activity, final UpdateListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.stores_confirm_play)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
