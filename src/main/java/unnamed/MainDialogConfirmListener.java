/*
 * Confirm listener for a main-activity dialog that dismisses the dialog and then has MainActivity
 * reinitialize.
 */
package unnamed;

import android.content.DialogInterface;

import galmevel.td.MainActivity;

public final class MainDialogConfirmListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    public MainDialogConfirmListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    final public void onClick( DialogInterface dialog, int which )
    {
        // Dismissing first takes the dialog off screen before reinitialize runs.
        dialog.dismiss();
        MainActivity.reinitialize( this.activity );
        return;
    }
}
