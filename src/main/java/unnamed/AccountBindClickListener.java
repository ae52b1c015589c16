/*
 * Handles taps on an account row's bind and unbind buttons. It reads the row's holder from the
 * button tag and asks AccountsFragment to bind or unbind that row's account type.
 */
package unnamed;

import android.view.View;

import galmevel.td.R;
import galmevel.td.fragments.AccountsFragment;

public final class AccountBindClickListener implements View.OnClickListener
{
    final AccountsFragment fragment;

    public AccountBindClickListener( AccountsFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    final public void onClick( View v )
    {
        // The tag is the AccountViewHolder that AccountsListAdapter set on both buttons of the
        // row.
        AccountViewHolder holder = (AccountViewHolder)v.getTag();
        boolean isBindOp = true;
        // A view id that matches neither button leaves isBindOp at true.
        if( v.getId() == R.id.btn_account_bind )
        {
            isBindOp = true;
        } else if( v.getId() == R.id.btn_account_unbind )
        {
            isBindOp = false;
        }

        AccountsFragment.bindOrUnbind( this.fragment, isBindOp, holder.accountType );
        return;
    }
}
