/*
 * Holds one account row's views and its account type, so button listeners can find the row through
 * a view tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import galmevel.td.fragments.AccountsFragment;

public final class AccountViewHolder
{
    ImageView         icon;
    TextView          title;
    public TextView   bindButton;
    public TextView   unbindButton;
    /**
     * AccountsListAdapter.getView sets this to the row's label string resource id on every call.
     */
    public int        accountType;
    final AccountsFragment fragment;

    AccountViewHolder( AccountsFragment fragment )
    {
        this.fragment = fragment;
    }
}
