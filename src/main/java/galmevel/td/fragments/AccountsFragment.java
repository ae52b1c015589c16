/*
 * Lists the user's linkable share accounts and lets each be bound or unbound. The list's adapter
 * and the shared click listener receive the fragment and reach its state through the static
 * accessors. Binding starts OauthActivity for a result and remembers which account was asked for.
 * When that activity returns OK, onActivityResult swaps that row's bind button for an unbind
 * button. Unbinding goes through a confirmation dialog whose OK handler receives both the numeric
 * type and the resource id.
 */
package galmevel.td.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import galmevel.td.OauthActivity;
import galmevel.td.R;

import unnamed.AccountBindClickListener;
import unnamed.AccountUnbindConfirmListener;
import unnamed.AccountViewHolder;
import unnamed.AccountsListAdapter;
import unnamed.DismissDialogListener;

public class AccountsFragment extends Fragment {

    private ListView listView;

    private Context context;

    /**
     * Holds the string resource id of the account whose binding is in progress, not the numeric
     * type; onActivityResult compares it against each row holder's accountType.
     */
    private int pendingAccountType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context, not the activity, backs the ListView and is handed out through
        // getAppContext.
        context = getActivity().getApplicationContext();
        listView = new ListView(context);
        listView.setAdapter(new AccountsListAdapter(this));
        return listView;
    }

    /**
     * Maps one of the three share account string ids to the numeric type sent to the login screen:
     * the first gives 1, the second 2 and the third 3. Any other id falls through the switch and
     * returns -1.
     */
    private static int toWeiboType(int accountType) {
        int type = -1;
        switch (accountType) {
            case R.string.share_to_sina_weibo:
                type = 1;
                break;
            case R.string.share_to_qq_weibo:
                type = 2;
                break;
            case R.string.share_to_renren:
                type = 3;
                break;
        }
        return type;
    }

    private View.OnClickListener clickListener = new AccountBindClickListener(this);

    /**
     *
     * @param fragment the fragment whose account list was clicked.
     * @param isBinding the user click the bind or unbind button. true if click the bind button, otherwise click the unbind button.
     * @param accountType click the button to bind which accounts(weibo). it can be one of them:
     *         R.string.share_to_sina_weibo
     *         R.string.share_to_qq_weibo
     *         R.string.share_to_renren
     */
    public static void bindOrUnbind(AccountsFragment fragment, boolean isBinding, int accountType) {
        int type = toWeiboType(accountType);
        if (isBinding) {
            Intent intent = new Intent(fragment.getActivity(), OauthActivity.class);
            intent.putExtra("weibo_type", type);
            // This must be recorded before the activity starts, because the result only reports
            // success and not which account was bound.
            fragment.pendingAccountType = accountType;
            // Request code 1 is the only code that onActivityResult acts on.
            fragment.startActivityForResult(intent, 1);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle(R.string.title_prompt)
                    .setMessage(R.string.login_out)
                    .setPositiveButton(R.string.ok, new AccountUnbindConfirmListener(fragment, type, accountType))
                    .setNegativeButton(R.string.cancel, new DismissDialogListener(fragment));
            // The dialog cannot be dismissed with the back key, so it closes only through OK or
            // Cancel.
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    public static int getWeiboType(int accountType) {
        return toWeiboType(accountType);
    }

    public static Context getAppContext(AccountsFragment fragment) {
        return fragment.context;
    }

    public static View.OnClickListener getClickListener(AccountsFragment fragment) {
        return fragment.clickListener;
    }

    public static ListView getListView(AccountsFragment fragment) {
        return fragment.listView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Only rows that currently have views are visited. A bound account scrolled out of
            // view is not toggled here, and its row shows whatever the adapter gives it when it is
            // rebuilt.
            int count = listView.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = listView.getChildAt(i);
                AccountViewHolder holder = (AccountViewHolder) v.getTag();
                if (holder.accountType == pendingAccountType) {
                    holder.bindButton.setVisibility(View.GONE);
                    holder.unbindButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
