package galmevel.td.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import unnamed.SettingsAdapter;
import unnamed.SettingsItemClickListener;

/**
 * The settings tab: favourites, recent, clear cache, about and accounts rows.
 */
public class SettingsFragment extends Fragment {

    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setAdapter(new SettingsAdapter(this));
        listView.setOnItemClickListener(new SettingsItemClickListener(this));
        return listView;
    }

    /**
     * The hosting Activity, so dialogs and activities can be started from it.
     */
    public static Context getContext(SettingsFragment fragment) {
        return fragment.getActivity();
    }
}
