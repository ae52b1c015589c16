/*
 * Dialog button listener whose onClick only dismisses the dialog, so choosing it closes the dialog
 * and makes no other change.
 */
package unnamed;

import android.content.DialogInterface;

import galmevel.td.fragments.AccountsFragment;

public final class DismissDialogListener implements DialogInterface.OnClickListener
{
    final AccountsFragment fragment;

    public DismissDialogListener( AccountsFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    final public void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();
        return;
    }
}
