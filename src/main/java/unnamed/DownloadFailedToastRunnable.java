/*
 * Shows a short failure toast using the activity of its DownloadResultListener, which posts this
 * to the UI thread.
 */
package unnamed;

import android.widget.Toast;

import galmevel.td.R;

final class DownloadFailedToastRunnable implements Runnable
{
    final DownloadResultListener outer;

    DownloadFailedToastRunnable( DownloadResultListener outer )
    {
        this.outer = outer;
    }

    @Override
    final public void run()
    {
        // Toast.makeText needs a thread with a Looper, which is why this runs through
        // runOnUiThread.
        Toast.makeText( this.outer.activity, R.string.msg_conf_downlaod_failed, Toast.LENGTH_SHORT ).show();
        return;
    }
}
