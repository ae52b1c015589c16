/*
 * Shows the sub-channels of one main menu channel as a grid. The caller picks the channel with
 * selectChannel, which takes the chosen category's children from the application's category list.
 * onStart then pushes those children into the adapter, so selectChannel has to come before the
 * fragment starts for the choice to show. The adapter is built in onAttach and attached to the
 * grid once the activity exists.
 */
package galmevel.td.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import galmevel.td.GalmevelApplication;
import galmevel.td.R;

import java.util.ArrayList;

import unnamed.CategoryNode;
import unnamed.ColumnItemClickListener;
import unnamed.ColumnListAdapter;

public class ColumnFragment extends Fragment {

    private GridView gridView;

    private ColumnListAdapter adapter;

    /**
     * Stays null until selectChannel finds a category at the given index. Once set, it keeps its
     * value across restarts until another in-range selection replaces it.
     */
    private ArrayList channelItems;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        adapter = new ColumnListAdapter(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gridView = (GridView) getView().findViewById(R.id.gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ColumnItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_column, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a selected channel the adapter keeps its current items and is only asked to
        // redraw.
        if (channelItems != null) {
            adapter.setItems(channelItems);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 主界面传入主菜单选中项
     * @param app the application holding the channel list
     * @param selection index of the selected main menu item
     */
    public final void selectChannel(GalmevelApplication app, int selection){
        // An index at or past the end of the list, or a missing list, leaves the previous
        // selection in place. For example, with 3 categories, selection 3 changes nothing.
        if (app.getCategories() != null && app.getCategories().size() > selection) {
            channelItems = ((CategoryNode) app.getCategories().get(selection)).children;
        }
    }
}
