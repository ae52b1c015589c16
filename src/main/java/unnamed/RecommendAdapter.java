/*
 * Backs the home recommendation gallery, loading each VideoItem2's image through the home
 * fragment's image loader with a placeholder decoded once. setItems also passes the item count to
 * the fragment's image control, so that count follows the adapter's list. RecommendLoadTask either
 * appends to the list returned by getItems or installs a new list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import galmevel.td.R;
import galmevel.td.fragments.HomeFragment;

import java.util.ArrayList;

public final class RecommendAdapter extends BaseAdapter {
	final HomeFragment fragment;

	private ArrayList items;
	private Context context;
	private Bitmap placeholder;

	public final ArrayList getItems() {
		return items;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
		// A null list skips the count update, so the image control keeps its previous count.
		if (items != null)
			HomeFragment.getImageControl(fragment).setCount(items.size());
		notifyDataSetChanged();
	}

	public RecommendAdapter(HomeFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
		this.placeholder = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.iv_videolist_default);
	}

	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	public final Object getItem(int position) {
		VideoItem2 node = null;
		// A null or empty list returns null instead of throwing. A non-empty list still throws for
		// a position that is out of range.
		if ((items != null) && (items.size() > 0))
			node = ((VideoItem2) items.get(position));
		return node;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		VideoItem2 node = (VideoItem2) items.get(position);
		if (node == null)
			view = null;
		else {
			// A recycled view is reused as is, and only its image is reloaded for the new item.
			if (view == null)
				view = View.inflate(this.context,
						R.layout.item_index_recommend, null);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			String url = node.imageUrl;
			HomeFragment.getImageLoader(fragment).loadImage(
					url, image, this.placeholder);
		}
		return view;
	}
}
