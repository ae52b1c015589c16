/*
 * Shows a list of downloaded or cached videos that supports an edit mode for deleting selected
 * entries. onAttach gets the shared request queue and download manager and creates the adapter.
 * onCreateView builds a plain ListView around that adapter. The owner then drives the contents
 * through updateList, setEditMode and deleteSelected, all of which pass straight to the adapter.
 */
package galmevel.td.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.RequestQueue;
import unnamed.CacheFileManager;
import unnamed.PlayerEnvironment;
import unnamed.VideoItemClickListener;
import unnamed.VideoListAdapter;

public class VideoListFragment extends Fragment {

    private ListView listView;

    private VideoListAdapter adapter;

    private CacheFileManager videoManager;

    private RequestQueue store;

    private AdapterView.OnItemClickListener itemClickListener = new VideoItemClickListener(this);

    private View footerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        store = PlayerEnvironment.getRequestQueue();
        videoManager = PlayerEnvironment.getDownloadManager();
        // The download manager's networkManager is set to the shared request queue before the
        // adapter is created.
        videoManager.networkManager = store;
        // The adapter is created when the fragment attaches and kept, so the list built in
        // onCreateView reuses it and its items.
        adapter = new VideoListAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // A footer is added only when one has been set.
        if (footerView != null) {
            listView.addFooterView(footerView);
        }
        return listView;
    }

    /**
     * The items and mode go to the adapter unchanged; how a mode value affects the display is
     * decided by the adapter.
     */
    public final void updateList(ArrayList items, int mode) {
        adapter.setItems(items, mode);
    }

    public final void setEditMode(boolean editMode) {
        if (editMode) {
            adapter.setEditMode(true);
        } else {
            adapter.setEditMode(false);
        }
    }

    /**
     * What gets removed is whatever the adapter has marked as selected.
     */
    public final void deleteSelected() {
        adapter.deleteSelected();
    }
}
