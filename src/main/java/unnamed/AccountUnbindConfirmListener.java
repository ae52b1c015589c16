/*
 * Runs when the unbind dialog is confirmed. It unbinds the account through SessionHelper, switches
 * the matching visible list rows back to showing their bind button, and then closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import galmevel.td.fragments.AccountsFragment;

public final class AccountUnbindConfirmListener implements DialogInterface.OnClickListener
{
    final AccountsFragment fragment;
    final int weiboType;
    final int accountType;

    public AccountUnbindConfirmListener( AccountsFragment fragment, int weiboType, int accountType )
    {
        this.fragment = fragment;
        this.weiboType = weiboType;
        this.accountType = accountType;
    }

    @Override
    final public void onClick( DialogInterface dialog, int which )
    {
        Context context = AccountsFragment.getAppContext( this.fragment );
        SessionHelper.init();
        SessionHelper.unbindAccount( context, this.weiboType );
        // getChildCount counts only the rows attached to the list right now, so only on-screen
        // rows are switched here. AccountsListAdapter sets the button visibility of other rows
        // when it next draws them.
        int totalCount = AccountsFragment.getListView( this.fragment ).getChildCount();
        for( int index = 0; index < totalCount; index++ )
        {
            AccountViewHolder viewHolder = (AccountViewHolder)AccountsFragment.getListView( this.fragment ).getChildAt( index ).getTag();
            // Rows are matched by accountType, which is the label resource id the adapter stored,
            // not by weiboType.
            if( viewHolder.accountType == this.accountType )
            {
                viewHolder.bindButton.setVisibility( View.VISIBLE );
                viewHolder.unbindButton.setVisibility( View.GONE );
            }
        }
        dialog.dismiss();
        return;
    }
}
