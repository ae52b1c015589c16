package galmevel.td;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import galmevel.td.fragments.ColumnFragment;
import galmevel.td.fragments.HomeFragment;
import galmevel.td.fragments.LiveFragment;
import galmevel.td.fragments.SettingsFragment;
import galmevel.td.fragments.TabFragment;

import unnamed.DensityUtil;
import unnamed.DownloadCallback;
import unnamed.DownloadResultListener;
import unnamed.FinishActivityClickListener;
import unnamed.HideViewCallback;
import unnamed.LoadingCallback;
import unnamed.MainDialogConfirmListener;
import unnamed.MainTabChangeListener;
import unnamed.PlayerEnvironment;
import unnamed.SdkConfig;
import unnamed.ServerUrls;
import unnamed.XmlParser;

/**
 * The main screen: the tab bar and the selected tab's content. It starts the player environment,
 * downloads the config document and then has the lists loaded, which selects the first tab.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Told the view that was shown before a tab change. No tracker exists, so getViewTracker
     * answers null.
     */
    public interface ViewTracker {
        public void setCurrentView(View view);
    }

    private GalmevelApplication app;

    private TabFragment tabFragment;

    /**
     * The tab whose content is shown; LoadListsTask selects it once the lists are there.
     */
    private int currentTab = TabFragment.TAB_HOME;

    private Fragment currentFragment;

    private View refreshButton;

    private View adView;

    private LoadingCallback loadingCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are never restored by the system: HomeFragment must be bound before it is
        // attached, which only switchTab does.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        app = (GalmevelApplication) getApplication();
        refreshButton = findViewById(R.id.btn_refresh);
        adView = findViewById(R.id.ad_view);
        loadingCallback = new HideViewCallback(this);

        tabFragment = new TabFragment();
        tabFragment.setTabListener(new MainTabChangeListener(this));
        getSupportFragmentManager().beginTransaction().add(R.id.main_menu, tabFragment).commit();

        PlayerEnvironment.initialize(this, new SdkConfig());
        startUp();
    }

    /**
     * With a network, starts the cache update and the config download; without one, asks to retry
     * or exit.
     */
    private void startUp() {
        if (!DensityUtil.isConnected(this)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.msg_no_network)
                    .setPositiveButton(R.string.retry, new MainDialogConfirmListener(this))
                    .setNegativeButton(R.string.exit, new FinishActivityClickListener(this))
                    .setCancelable(false)
                    .show();
            return;
        }
        PlayerEnvironment.startCacheUpdate();
        loadingCallback.onLoadingStart();
        new ConfDownloadTask(this, new DownloadResultListener(this)).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            PlayerEnvironment.shutdown();
        }
    }

    /**
     * BACK leaves a pushed screen (accounts); on the main screen it asks before exiting.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.msg_exit)
                .setPositiveButton(R.string.exit, new FinishActivityClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void popAllBackStack() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The refresh control is shown on the home tab only, whose fragment sets its listener.
     */
    public void setRefreshListener(View.OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
    }

    /**
     * Shows the fragment of the given tab: 0 home, 1 column, 2 subject, 3 live, 4 settings.
     */
    public static void switchTab(MainActivity activity, int tab) {
        Fragment fragment;
        switch (tab) {
            case TabFragment.TAB_HOME:
                HomeFragment home = new HomeFragment();
                home.bindMainActivity(activity);
                fragment = home;
                break;
            case TabFragment.TAB_COLUMN:
            case TabFragment.TAB_SUBJECT:
                ColumnFragment column = new ColumnFragment();
                column.selectChannel(activity.app, tab);
                fragment = column;
                break;
            case TabFragment.TAB_LIVE:
                fragment = new LiveFragment();
                break;
            case TabFragment.TAB_SETTINGS:
                fragment = new SettingsFragment();
                break;
            default:
                return;
        }
        activity.currentTab = tab;
        activity.currentFragment = fragment;
        activity.refreshButton.setVisibility(tab == TabFragment.TAB_HOME ? View.VISIBLE : View.GONE);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, fragment).commit();
    }

    public static void reinitialize(MainActivity activity) {
        activity.startUp();
    }

    public static ViewTracker getViewTracker(MainActivity activity) {
        return null;
    }

    public static View getCurrentView(MainActivity activity) {
        return activity.currentFragment != null ? activity.currentFragment.getView() : null;
    }

    public static GalmevelApplication getApp(MainActivity activity) {
        return activity.app;
    }

    public static TabFragment getTabFragment(MainActivity activity) {
        return activity.tabFragment;
    }

    public static int getCurrentTab(MainActivity activity) {
        return activity.currentTab;
    }

    public static View getAdView(MainActivity activity) {
        return activity.adView;
    }

    /**
     * Downloads and parses the CMS config document off the main thread, then reports 11 (parsed)
     * or 12 (not) on the main thread.
     */
    private static final class ConfDownloadTask extends AsyncTask {
        final MainActivity activity;

        final DownloadCallback callback;

        ConfDownloadTask(MainActivity activity, DownloadCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            byte[] data = PlayerEnvironment.getRequestQueue().fetch(ServerUrls.getConfUrl());
            return data != null ? new XmlParser().parse(data) : null;
        }

        @Override
        protected void onPostExecute(Object config) {
            activity.loadingCallback.onLoadingFinish();
            callback.onResult(config != null ? 11 : 12);
        }
    }
}
