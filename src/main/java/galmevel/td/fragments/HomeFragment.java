/*
 * Drives the home screen, with a gallery of recommended items and a video list below it. The data
 * is the first category's children: child 0 feeds the gallery and child 1 feeds the list.
 * bindMainActivity must run before the fragment attaches, because onAttach reads the application
 * that it stores. onStart loads a channel into an adapter only while that adapter is empty, and
 * loadChannelData keeps one task per adapter so that a repeated request is not started twice.
 * Listener and task classes receive the fragment and reach its widgets, adapters and positions
 * through the static accessors.
 */
package galmevel.td.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import galmevel.td.GalmevelApplication;
import galmevel.td.MainActivity;
import galmevel.td.R;
import galmevel.td.utils.CustomGallery;
import galmevel.td.utils.CustomListView;
import galmevel.td.widget.ImageControl;

import java.util.ArrayList;

import unnamed.RequestQueue;
import unnamed.CategoryNode;
import unnamed.HomeGallerySelectListener;
import unnamed.HomeItemClickListener;
import unnamed.HomeMoreClickListener;
import unnamed.HomeMoreLoadTask;
import unnamed.HomeRefreshClickListener;
import unnamed.ImageLoader;
import unnamed.PlayerEnvironment;
import unnamed.RecommendAdapter;
import unnamed.RecommendLoadTask;
import unnamed.VideoListAdapter;

public class HomeFragment extends Fragment {

    /**
     * Created once and kept across view recreation, so gallery items survive when the view is
     * rebuilt.
     */
    private RecommendAdapter galleryAdapter;

    private ArrayList items;

    private CustomListView listView;

    private CustomGallery gallery;

    private Activity activity;

    private int galleryPosition = 0;
    private int listPosition = 0;

    private RecommendLoadTask galleryTask;
    private RecommendLoadTask listTask;
    /**
     * Points to whichever of galleryTask or listTask loadChannelData handled last, and
     * getCurrentTask exposes it.
     */
    private RecommendLoadTask currentTask;
    /**
     * Task loading more items for a channel; startChannelTask keeps at most one running for the
     * same channel id.
     */
    private HomeMoreLoadTask channelTask;
    private VideoListAdapter listAdapter;
    private RequestQueue store;
    private TextView nameView;
    private ImageControl imageControl;
    private View footerView;
    private TextView updateView;
    private ImageLoader imageLoader;

    private MainActivity mainActivity;
    /**
     * you must bind the container (MainActivity or the activity will hold this HomeFragment)
     * @param activity the container
     */
    public final void bindMainActivity(MainActivity activity) {
        mainActivity = activity;
        // The application is stored here, and onAttach reads its image loader, so this call has to
        // precede attachment.
        application = (GalmevelApplication) activity.getApplicationContext();
        if (application.getCategories() != null && application.getCategories().size() > 0) {
            // Only the first top-level category is used; when the list is missing or empty, items
            // stays null and onStart loads nothing.
            items = ((CategoryNode) application.getCategories().get(0)).children;
        }
    }

    private GalmevelApplication application;

    private AdapterView.OnItemClickListener itemClickListener = new HomeItemClickListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = getActivity();
        // Depends on application already being set by bindMainActivity.
        imageLoader = application.getImageLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("HomeFragment", "this=" + this + "onCreateView() channel=" + items);
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("HomeFragment", "this=" + this + "onActivityCreated() channel=" + items);
        store = PlayerEnvironment.getRequestQueue();

        listView = (CustomListView) getView().findViewById(R.id.list);
        // The footer and the adapters below are kept in fields and created only once. After the
        // view is recreated, the same objects are attached to the new widgets, so loaded data
        // stays.
        if (footerView == null) {
            footerView = View.inflate(mainActivity, R.layout.video_list_footer, null);
        }
        footerView.findViewById(R.id.text_more).setOnClickListener(new HomeMoreClickListener(this));
        listView.addFooterView(footerView);
        updateView = (TextView) footerView.findViewById(R.id.text_update);
        if (listAdapter == null) {
            listAdapter = new VideoListAdapter(activity);
        }
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(itemClickListener);

        gallery = (CustomGallery) getView().findViewById(R.id.gridview);
        if (galleryAdapter == null) {
            galleryAdapter = new RecommendAdapter(this, activity);
        }
        gallery.setAdapter(galleryAdapter);
        gallery.setOnItemClickListener(itemClickListener);

        nameView = (TextView) getView().findViewById(R.id.text_name);
        imageControl = (ImageControl) getView().findViewById(R.id.viewGroup);
        gallery.setOnItemSelectedListener(new HomeGallerySelectListener(this));
        // The main activity's refresh action is routed to this fragment; it is reinstalled each
        // time the view is created.
        mainActivity.setRefreshListener(new HomeRefreshClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("HomeFragment", "this=" + this + "onDestroy channel=" + items);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("HomeFragment", "this=" + this + "onStop channel=" + items);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("HomeFragment", "this=" + this + "onDestroyView() channel=" + items);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("HomeFragment", "this=" + this + "onResume channel=" + items);
        // Child 0 of the home category feeds the gallery and child 1 feeds the list. If the list
        // child is missing, the list adapter only redraws.
        if (items != null && items.size() > 0) {
            // Data is fetched only when the gallery adapter is empty. Otherwise the existing items
            // are redrawn and the page indicator is resized to the current count.
            if (galleryAdapter.getCount() <= 0) {
                loadChannelData((CategoryNode) items.get(0), galleryAdapter);
            } else {
                galleryAdapter.notifyDataSetChanged();
                imageControl.setCount(galleryAdapter.getCount());
            }
            if (listAdapter.getCount() <= 0 && items.size() > 1) {
                loadChannelData((CategoryNode) items.get(1), listAdapter);
            } else {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each adapter has its own task field, so a gallery load and a list load can run at the same
     * time. For example, if the gallery task for category id 5 is still pending or running,
     * another request for id 5 returns early. A request for id 6 cancels the id 5 task and starts
     * a new one.
     */
    private void loadChannelData(CategoryNode category, BaseAdapter adapter) {
        Log.i("HomeFragment", "executeGetDataTask() date=" + category.toString());
        if (adapter instanceof RecommendAdapter) {
            currentTask = galleryTask;
        } else if (adapter instanceof VideoListAdapter) {
            currentTask = listTask;
        }
        // A finished task does not block a reload of the same category.
        if (currentTask != null && currentTask.getRequest().id == category.id &&
                currentTask.getStatus() != AsyncTask.Status.FINISHED) {
            Log.i("HomeFragment", "executeGetDataTask() task is executing.");
            return;
        }
        if (currentTask != null) {
            currentTask.cancel(true);
        }
        currentTask = new RecommendLoadTask(this, category, adapter);
        // remember the task per adapter so a running load is detected next time
        if (adapter instanceof RecommendAdapter) {
            galleryTask = currentTask;
        } else if (adapter instanceof VideoListAdapter) {
            listTask = currentTask;
        }
        currentTask.execute();
    }

    /**
     * The static setters return the value they store, so callers can assign and use it in one
     * expression.
     */
    public static int setGalleryPosition(HomeFragment ctx, int position) {
        ctx.galleryPosition = position;
        return position;
    }

    public static ArrayList getItems(HomeFragment ctx) {
        return ctx.items;
    }

    public static void startChannelTask(HomeFragment ctx, CategoryNode channel) {
        // Starts a new task unless one is already running for this channel's id. A running task
        // for a different channel is cancelled first, so only the latest request completes.
        if (ctx.channelTask == null
                || ctx.channelTask.getStatus() != AsyncTask.Status.RUNNING
                || ctx.channelTask.getCurrentId() != channel.id) {
            if (ctx.channelTask != null) {
                ctx.channelTask.cancel(true);
            }
            ctx.channelTask = new HomeMoreLoadTask(ctx);
            ctx.channelTask.execute(new CategoryNode[] { channel });
        }
    }

    public static void loadChannelInto(HomeFragment ctx, CategoryNode channel, BaseAdapter adapter) {
        ctx.loadChannelData(channel, adapter);
    }

    public static int setListPosition(HomeFragment ctx, int position) {
        ctx.listPosition = position;
        return position;
    }

    public static VideoListAdapter getListAdapter(HomeFragment ctx) {
        return ctx.listAdapter;
    }

    public static ImageControl getImageControl(HomeFragment ctx) {
        return ctx.imageControl;
    }

    public static TextView getNameView(HomeFragment ctx) {
        return ctx.nameView;
    }

    public static RecommendLoadTask getCurrentTask(HomeFragment ctx) {
        return ctx.currentTask;
    }

    public static int getGalleryPosition(HomeFragment ctx) {
        return ctx.galleryPosition;
    }

    public static RequestQueue getStore(HomeFragment ctx) {
        return ctx.store;
    }

    public static int getListPosition(HomeFragment ctx) {
        return ctx.listPosition;
    }

    public static View getFooterView(HomeFragment ctx) {
        return ctx.footerView;
    }

    public static TextView getUpdateView(HomeFragment ctx) {
        return ctx.updateView;
    }

    public static CustomListView getListView(HomeFragment ctx) {
        return ctx.listView;
    }

    public static RecommendAdapter getGalleryAdapter(HomeFragment ctx) {
        return ctx.galleryAdapter;
    }

    public static MainActivity getMainActivity(HomeFragment ctx) {
        return ctx.mainActivity;
    }

    public static ImageLoader getImageLoader(HomeFragment ctx) {
        return ctx.imageLoader;
    }
}
