/*
 * Backs the live-channel list. Each row shows a VideoItem2's image, loaded through the
 * application's ImageLoader, and its title. The placeholder bitmap is decoded once in the
 * constructor and shared by every row. LiveLoadTask supplies the channel list through setItems,
 * which also asks the view to redraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import galmevel.td.R;
import galmevel.td.fragments.LiveFragment;

import java.util.ArrayList;

public final class LiveChannelAdapter extends BaseAdapter {
	final LiveFragment fragment;

	private ArrayList items;
	private Context context;
	private Bitmap placeholder;
	private ImageLoader imageLoader;

	public final void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public LiveChannelAdapter(LiveFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
		this.placeholder = BitmapFactory
				.decodeResource(context.getResources(),
						R.drawable.iv_video_logo);
		// The fragment must already reach its application, because the loader is taken from it at
		// construction time.
		this.imageLoader = LiveFragment
				.getGalmevelApplication(fragment).getImageLoader();
	}

	public final int getCount() {
		// A null list reports zero rows, so the adapter can be attached before any channels
		// arrive.
		return this.items == null ? 0 : this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		// The row id is the item's own id, so every element must be a VideoItem2.
		return ((VideoItem2) this.items.get(position)).id;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// A row is inflated only when no recycled view is passed in; a recycled row is rebound
			// in full below.
			view = View.inflate(this.context, R.layout.itemview_live, null);
		}
		ImageView image = (ImageView) view.findViewById(R.id.tv_epgimage);
		TextView title = (TextView) view.findViewById(R.id.tv_channelname);
		VideoItem2 node = (VideoItem2) this.items.get(position);
		this.imageLoader.loadImage(node.imageUrl, image, true, true, false,
				placeholder, 0.0F);
		// A null or empty title clears the name, so a recycled row does not keep the earlier
		// channel's.
		if ((node.title != null) && (node.title.length() > 0)) {
			title.setText(node.title);
		} else {
			title.setText("");
		}
		return view;
	}
}
