package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import galmevel.td.R;

/**
 * The player's sign-in panel: one row for each provider (sina, qq, renren) and a cancel button.
 * A row hides the panel and starts that provider's login in the owner's OAuthView (loginView),
 * with the owner's four callbacks; cancel tells the dismiss listener. The panel starts hidden.
 */
public final class LoginPanel {

    /** Login types of the rows, parallel to the icon and label arrays. */
    private static final int[] TYPES = { 1, 2, 3 };
    private static final int[] ICONS = { R.drawable.logo_sinaweibo, R.drawable.logo_qqweibo,
            R.drawable.logo_renren };
    private static final int[] LABELS = { R.string.share_to_sina_weibo, R.string.share_to_qq_weibo,
            R.string.share_to_renren };

    public View panelView;
    public OAuthView loginView;
    public CancelCheck cancelCheck;
    public CloseCallback closeListener;
    public CompleteCallback successListener;
    public FailCallback failureListener;
    public DismissListener dismissListener;

    public LoginPanel(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        root.setBackgroundColor(0xCC000000);
        // Touches on the backdrop stay in the panel.
        root.setClickable(true);

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dipToPx(context, 10);
        for (int i = 0; i < TYPES.length; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(context);
            icon.setImageResource(ICONS[i]);
            row.addView(icon);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setTextSize(18);
            label.setPadding(padding, 0, 0, 0);
            row.addView(label);
            row.setOnClickListener(new ProviderClickListener(this, TYPES[i]));
            list.addView(row);
        }
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new PanelDismissClickListener(this));
        list.addView(cancel);

        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        listParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        root.addView(list, listParams);
        root.setVisibility(View.GONE);
        panelView = root;
    }

    public boolean isShowing() {
        return panelView.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        panelView.setVisibility(View.GONE);
    }

    /**
     * Hides the panel and starts the login of the given type in loginView.
     */
    void login(int type) {
        hide();
        loginView.setCompleteCallback(successListener);
        loginView.setFailCallback(failureListener);
        loginView.setCloseCallback(closeListener);
        loginView.setCancelCheck(cancelCheck);
        loginView.startLogin(type);
    }
}
