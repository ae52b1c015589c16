/*
 * Dialog button listener that dismisses the dialog and then finishes the main activity.
 */
package unnamed;

import android.content.DialogInterface;

import galmevel.td.MainActivity;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    public FinishActivityClickListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    final public void onClick( DialogInterface dialog, int which )
    {
        // Dismissing first closes the dialog before its activity goes away.
        dialog.dismiss();
        this.activity.finish();
        return;
    }
}
