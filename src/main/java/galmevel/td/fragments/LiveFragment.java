/*
 * Shows the list of live channels. The adapter is created when the fragment attaches and is bound
 * to the list view once the activity exists. Each start then runs a LiveLoadTask that fills it.
 * The task and listeners receive the fragment and reach its progress bar, application and adapter
 * through the static accessors.
 */
package galmevel.td.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import galmevel.td.GalmevelApplication;
import galmevel.td.R;

import unnamed.LiveChannelAdapter;
import unnamed.LiveItemClickListener;
import unnamed.LiveLoadTask;

public class LiveFragment extends Fragment {

    private ListView listView;
    private LiveChannelAdapter adapter;
    private ProgressBar progressBar;
    private GalmevelApplication application;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        application = (GalmevelApplication) activity.getApplication();
        // The adapter exists before the view does, so the list view just picks it up in
        // onActivityCreated.
        adapter = new LiveChannelAdapter(this, activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) getView().findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LiveItemClickListener(this));
        // Looked up after the view exists; LiveLoadTask reaches it through getProgressBar.
        progressBar = (ProgressBar) getView().findViewById(R.id.progress_bar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start creates and runs a new load task, so the channel list is fetched again each
        // time the fragment becomes visible.
        new LiveLoadTask(this).execute();
    }

    public static ProgressBar getProgressBar(LiveFragment ctx) {
        return ctx.progressBar;
    }

    public static GalmevelApplication getGalmevelApplication(LiveFragment ctx) {
        return ctx.application;
    }

    public static LiveChannelAdapter getLiveAdapter(LiveFragment ctx) {
        return ctx.adapter;
    }
}
