/*
 * Supplies the pages of the VOD view flow, one per CategoryNode, and gives each page's title as
 * that category's name. Each page is a RelativeLayout holding a ListView with a footer and a
 * centered ProgressBar. These views are kept in a ListViewHolder set as the page's tag, which the
 * load tasks read from the selected view to bind the fragment's list adapter. Taps in any page's
 * list go to one shared ListItemClickListener, and the footer's more text uses the listener set
 * through setMoreClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import galmevel.td.R;

import java.util.ArrayList;

public final class VodListAdapter extends BaseAdapter implements TitleProvider {
	private ArrayList items;

	private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
	/**
	 * Must be set before the first page is built, because it is attached only when a page's footer
	 * is inflated.
	 */
	private android.view.View.OnClickListener moreClickListener;

	Context context;

	public final void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public final void setMoreClickListener(
			android.view.View.OnClickListener moreClickListener) {
		this.moreClickListener = moreClickListener;
	}

	public VodListAdapter(Context context) {
		this.context = context;
	}

	public final int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		// Page ids are category ids, so every element must be a CategoryNode.
		return ((CategoryNode) this.items.get(position)).id;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		ListViewHolder holder;
		if (view != null) {
			holder = (ListViewHolder) view.getTag();
		} else {
			RelativeLayout layout = new RelativeLayout(context);
			view = layout;
			holder = new ListViewHolder(this);
			holder.listView = new ListView(context);
			holder.listView.setOnItemClickListener(itemClickListener);

			holder.footerView = LayoutInflater.from(context).inflate(
					R.layout.video_list_footer, holder.listView, false);
			holder.footerView.findViewById(R.id.text_more).setOnClickListener(
					moreClickListener);
			holder.listView.addFooterView(holder.footerView);

			holder.updateText = (TextView) holder.footerView
					.findViewById(R.id.text_update);
			layout.addView(holder.listView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			// The progress bar is a square of this dimension, centered over the list.
			int width = (int) context.getResources().getDimension(
					R.dimen.progress_bar_width);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, width);

			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			holder.progressBar = new ProgressBar(context);
			layout.addView(holder.progressBar, params);
			layout.setTag(holder);
		}

		// Every bind clears the list's adapter and hides the list, so a page shows only its
		// progress bar until a load task binds the list adapter and makes the list visible.
		holder.listView.setAdapter(null);
		holder.listView.setVisibility(View.INVISIBLE);
		return view;
	}

	public final String getTitle(int position) {
		return ((CategoryNode) this.items.get(position)).name;
	}
}
