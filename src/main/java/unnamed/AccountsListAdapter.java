/*
 * Builds the fixed three-row account list for AccountsFragment, one row per sharing service. Each
 * row shows an icon and a label taken at the same index from two parallel arrays. Its bind or
 * unbind button is shown depending on whether AccountManager holds a valid account for that
 * service. Both buttons share the fragment's click listener and carry the row holder as their tag,
 * which AccountBindClickListener reads back.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import galmevel.td.R;
import galmevel.td.fragments.AccountsFragment;

public final class AccountsListAdapter extends BaseAdapter
{
    final AccountsFragment fragment;
    /**
     * Parallel to labelResIds: each index must name the same service in both arrays.
     */
    private final int[] iconResIds  = { R.drawable.logo_sinaweibo, R.drawable.logo_qqweibo, R.drawable.logo_renren };

    private final int[] labelResIds = { R.string.share_to_sina_weibo, R.string.share_to_qq_weibo, R.string.share_to_renren };

    public AccountsListAdapter( AccountsFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    final public int getCount()
    {
        // The row count comes from labelResIds, so iconResIds must be at least as long.
        return labelResIds.length;
    }

    @Override
    final public Object getItem( int position )
    {
        return this.fragment.getActivity().getString( this.labelResIds[position] );
    }

    @Override
    final public boolean isEnabled( int position )
    {
        // Returning false for every position keeps rows from being clicked or selected as list
        // items, while the bind and unbind buttons still get their own clicks.
        return false;
    }

    @Override
    final public long getItemId( int position )
    {
        // The label string resource id serves both as the item id and as the holder's accountType.
        return labelResIds[position];
    }

    @Override
    final public View getView( int position, View convertView, ViewGroup parent )
    {
        View view = convertView;
        if( view == null )
        {
            view = LayoutInflater.from( AccountsFragment.getAppContext( this.fragment ) )
                                 .inflate( R.layout.item_accounts_list, null );

            // The holder is created only for a newly inflated row. A recycled view keeps its
            // existing holder, which is given this position's account type below.
            AccountViewHolder viewHolder = new AccountViewHolder( this.fragment );
            viewHolder.icon = (ImageView)view.findViewById( R.id.icon );
            viewHolder.bindButton = (TextView)view.findViewById( R.id.btn_account_bind );
            viewHolder.bindButton.setOnClickListener( AccountsFragment.getClickListener( this.fragment ) );
            viewHolder.bindButton.setTag( viewHolder );
            viewHolder.unbindButton = (TextView)view.findViewById( R.id.btn_account_unbind );
            viewHolder.unbindButton.setOnClickListener( AccountsFragment.getClickListener( this.fragment ) );
            viewHolder.unbindButton.setTag( viewHolder );
            viewHolder.title = (TextView)view.findViewById( R.id.text );
            view.setTag( viewHolder );
        }

        AccountViewHolder viewHolder = (AccountViewHolder)view.getTag();
        // This is set on every call, including for recycled rows, because a recycled holder may
        // still carry another position's type. For example, position 1 stores
        // R.string.share_to_qq_weibo here.
        viewHolder.accountType = labelResIds[position];
        viewHolder.icon.setImageResource( this.iconResIds[position] );
        viewHolder.title.setText( this.labelResIds[position] );

        // The label resource id is converted to the type AccountManager uses before the account
        // lookup.
        int weiboType = AccountsFragment.getWeiboType( viewHolder.accountType );
        Account weiboAccount = AccountManager.getInstance().getAccount( weiboType );
        // After this branch exactly one of the two buttons is visible.
        if( weiboAccount.isValid() )
        {
            viewHolder.bindButton.setVisibility( View.GONE );
            viewHolder.unbindButton.setVisibility( View.VISIBLE );
        } else
        {
            viewHolder.bindButton.setVisibility( View.VISIBLE );
            viewHolder.unbindButton.setVisibility( View.GONE );
        }

        return view;
    }
}
