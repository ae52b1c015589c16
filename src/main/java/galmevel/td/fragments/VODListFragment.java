/*
 * Shows a channel's videos as swipeable pages, one per sub-channel, with a title indicator.
 * setChannel chooses the channel, and onStart starts a VodPageLoadTask when the channel is set but
 * has no pages yet. Its results come back through onItemsLoaded, which fills the page adapter.
 * Per-page loads run as a VodRefreshTask (loadItem) or a VodFirstLoadTask (loadSelectedDetail).
 * Each is restarted only when no task is running for the same sub-channel id, and onStop cancels
 * all three tasks. Helper classes reach the fragment's state through the static accessors.
 */
package galmevel.td.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import galmevel.td.R;

import java.util.ArrayList;

import org.taptwo.android.widget.TitleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

import unnamed.RequestQueue;
import unnamed.CategoryNode;
import unnamed.PlayerEnvironment;
import unnamed.VideoListAdapter;
import unnamed.ViewSwitchListener;
import unnamed.VodFirstLoadTask;
import unnamed.VodListAdapter;
import unnamed.VodMoreClickListener;
import unnamed.VodPageLoadTask;
import unnamed.VodRefreshTask;
import unnamed.VodSelectListener;

public class VODListFragment extends Fragment {

    private ViewFlow viewFlow;

    private VideoListAdapter listAdapter;

    private VodListAdapter pagerAdapter;

    private RequestQueue store;

    private CategoryNode channel;

    /**
     * Sub-channels backing the pages. Null means they are still to be loaded. After onItemsLoaded,
     * the list always holds at least one entry.
     */
    private ArrayList items;

    /**
     * Stored and read only by callers through setCurrentPage and getCurrentPage.
     */
    private int currentPage = 0;

    private VodPageLoadTask listTask;

    private int selectedIndex = 0;

    private VodFirstLoadTask detailTask;

    private VodRefreshTask itemTask;

    private TitleFlowIndicator indicator;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        store = PlayerEnvironment.getRequestQueue();
        listAdapter = new VideoListAdapter(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vodlist, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewFlow = (ViewFlow) getView().findViewById(R.id.viewflow);
        pagerAdapter = new VodListAdapter(getActivity());
        pagerAdapter.setMoreClickListener(moreClickListener);
        indicator = (TitleFlowIndicator) getView().findViewById(R.id.indicator);
        // The indicator stays hidden until onItemsLoaded receives real sub-channels, so a
        // single-page channel shows no titles.
        indicator.setVisibility(View.GONE);
        indicator.setTitleProvider(pagerAdapter);
        viewFlow.setFlowIndicator(indicator);
        viewFlow.setOnViewSwitchListener(viewSwitchListener);
        viewFlow.setAdapter(pagerAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pages are requested only when a channel has been set and none are loaded. A restart with
        // pages already loaded only redraws the list.
        if (channel != null && (items == null || items.size() == 0)) {
            listTask = new VodPageLoadTask(this);
            listTask.execute(new CategoryNode[] { channel });
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling all three tasks on stop keeps their results from arriving after the fragment
        // leaves the screen; onStart reloads only when items is still empty.
        if (itemTask != null) {
            itemTask.cancel(true);
        }
        if (detailTask != null) {
            detailTask.cancel(true);
        }
        if (listTask != null) {
            listTask.cancel(true);
        }
    }

    private View.OnClickListener moreClickListener = new VodMoreClickListener(this);

    private ViewSwitchListener viewSwitchListener = new VodSelectListener(this);

    /**
     * Shows the loaded sub channels; without any, the channel itself is the only page.
     */
    public static void onItemsLoaded(VODListFragment ctx, ArrayList models) {
        // With sub-channels, each one becomes a page and the indicator shows. With none or null,
        // the channel itself is appended to the given list (or a new one), which gives a single
        // page. For example, an empty result becomes a list with just the channel.
        if (models != null && models.size() > 0) {
            ctx.indicator.setVisibility(View.VISIBLE);
        } else {
            if (models == null) {
                models = new ArrayList();
            }
            models.add(ctx.channel);
        }
        ctx.items = models;
        if (ctx.pagerAdapter != null) {
            ctx.pagerAdapter.setItems(ctx.items);
        }
        if (ctx.viewFlow != null) {
            // The selection returns to the first page whenever a new set of pages arrives.
            ctx.viewFlow.setSelection(0);
        }
    }

    public static void loadItem(VODListFragment ctx, int itemIndex) {
        // The index is looked up in items, so the pages must already be loaded and itemIndex must
        // be in range. A running task for the same sub-channel id is left alone; any other running
        // task is cancelled and replaced.
        if (ctx.itemTask == null
                || ctx.itemTask.getStatus() != AsyncTask.Status.RUNNING
                || ctx.itemTask.getRequestId() != ((CategoryNode) ctx.items.get(itemIndex)).id) {
            if (ctx.itemTask != null) {
                ctx.itemTask.cancel(true);
            }
            ctx.itemTask = new VodRefreshTask(ctx);
            ctx.itemTask.execute(new Integer[] { itemIndex });
        }
    }

    public final void setChannel(CategoryNode channel) {
        // A channel with the same id keeps the existing object and its items. Another channel
        // drops the items, so onStart loads its own.
        if (this.channel == null || this.channel.id != channel.id) {
            this.channel = channel;
            items = null;
        }
    }

    public static int getSelectedIndex(VODListFragment ctx) {
        return ctx.selectedIndex;
    }

    public static int setSelectedIndex(VODListFragment ctx, int selectedIndex) {
        ctx.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static ViewFlow getViewFlow(VODListFragment ctx) {
        return ctx.viewFlow;
    }

    /**
     * Skipped entirely while a loadItem task is running. Otherwise it loads the page currently
     * selected in the ViewFlow, and the same duplicate check as loadItem applies, based on the
     * page's id.
     */
    public final void loadSelectedDetail() {
        if (itemTask == null || itemTask.getStatus() != AsyncTask.Status.RUNNING) {
            int position = viewFlow.getSelectedItemPosition();
            if (detailTask == null
                || detailTask.getStatus() != AsyncTask.Status.RUNNING
                || detailTask.getCurrentId() != ((CategoryNode) items.get(position)).id) {
                if (detailTask != null) {
                    detailTask.cancel(true);
                }
                detailTask = new VodFirstLoadTask(this);
                detailTask.execute(new Integer[] { position });
            }
        }
    }

    public static VideoListAdapter getListAdapter(VODListFragment ctx) {
        return ctx.listAdapter;
    }

    public static ArrayList getItems(VODListFragment ctx) {
        return ctx.items;
    }

    public static int setCurrentPage(VODListFragment ctx, int currentPage) {
        ctx.currentPage = currentPage;
        return currentPage;
    }

    public static int getCurrentPage(VODListFragment ctx) {
        return ctx.currentPage;
    }

    public static RequestQueue getStore(VODListFragment ctx) {
        return ctx.store;
    }
}
