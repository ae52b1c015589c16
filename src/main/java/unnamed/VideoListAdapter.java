/*
 * Feeds a list of VideoItem2 rows to an Android list view, with an edit mode for choosing items to
 * delete and a favorite toggle on each row. setItems supplies the list and a mode. getView binds
 * each row and attaches SelectClickListener and FavoriteClickListener, which write to
 * selectedItems and to the favorites. deleteSelected then removes the chosen items. Thumbnails
 * come from the application's ImageLoader, with a default bitmap decoded once in the constructor.
 * getItem and getView need setItems to have been called, while getCount reports 0 before it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import galmevel.td.GalmevelApplication;
import galmevel.td.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class VideoListAdapter extends BaseAdapter
{
  /**
   * Selected items keyed by item id, filled by SelectClickListener; it is package-private so that
   * listener can reach it. Two items with the same id share one entry.
   */
  HashMap selectedItems;
  private Context context;
  private int mode;
  /**
   * When true, each row shows its selection icon.
   */
  private boolean editMode;
  private ImageLoader imageLoader;
  private Bitmap defaultBitmap;
  private ArrayList items;

  @Override
  public final Object getItem(int i)
  {
    return items.get(i);
  }

  /**
   * The context's application must be a GalmevelApplication, or the cast fails.
   */
  public VideoListAdapter(Context context)
  {
    this.context = context;
    imageLoader = ((GalmevelApplication)context.getApplicationContext()).getImageLoader();
    defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.iv_videolist_default);
    selectedItems = new HashMap();
  }

  /**
   * Any selection is dropped, since its ids belonged to the previous list. Mode 2 removes recent
   * records on delete, mode 1 removes favorites, and only mode -1 shows the favorite icon.
   */
  public final void setItems(ArrayList items, int mode)
  {
    this.items = items;
    selectedItems.clear();
    this.mode = mode;
    super.notifyDataSetChanged();
  }

  /**
   * Redraws every row so the selection icons appear or disappear; selectedItems is kept as it is.
   */
  public final void setEditMode(boolean editMode)
  {
    this.editMode = editMode;
    super.notifyDataSetChanged();
  }

  /**
   * Removes every selected item from the list. In mode 2 each one is also removed from the recent
   * list, and in mode 1 from favorites. Nothing happens when the selection is empty.
   */
  public final void deleteSelected()
  {
    if(selectedItems != null && selectedItems.size() != 0)
    {
      ArrayList removed = new ArrayList();
      Iterator it = selectedItems.values().iterator();
      do
      {
        if(!it.hasNext())
        {
          break;
        }
        VideoItem2 item = (VideoItem2)it.next();
        if(mode == 2)
        {
          FavoriteManager.getInstance().removeRecent(item);
        } else
        if(mode == 1)
        {
          PlayerEnvironment.removeFavorite(item);
        }
        removed.add(item);
      } while(true);
      // removeAll matches by equals, which VideoItem2 does not override, so only the same objects
      // that were selected leave the list.
      items.removeAll(removed);
      super.notifyDataSetChanged();
    }
  }

  public final ArrayList getItems()
  {
    return items;
  }

  @Override
  public final int getCount()
  {
    int count = 0;
    if(items != null)
    {
      count = items.size();
    }
    return count;
  }

  @Override
  public final long getItemId(int i)
  {
    // The position serves as the id.
    return i;
  }

  @Override
  public final View getView(int i, View view, ViewGroup viewgroup)
  {
    VideoItemViews holder;
    // A recycled row carries its holder in its tag, so only new rows are inflated and searched for
    // their views.
    if(view != null)
    {
      holder = (VideoItemViews)view.getTag();
    } else
    {
      view = LayoutInflater.from(context).inflate(R.layout.item_video_list, viewgroup, false);
      // Pressed and selected rows share the highlight colour, and every other state falls back to
      // the normal row background. The wildcard must be added last, because a StateListDrawable
      // uses the first state that matches.
      StateListDrawable background = new StateListDrawable();
      ColorDrawable highlight = new ColorDrawable(context.getResources().getColor(R.color.red_text_dark));
      background.addState(new int[] {
        android.R.attr.state_pressed
      }, highlight);
      background.addState(new int[] {
        android.R.attr.state_selected
      }, highlight);
      background.addState(StateSet.WILD_CARD, context.getResources().getDrawable(R.drawable.bg_item_video_list));
      view.setBackgroundDrawable(background);
      holder = new VideoItemViews();
      holder.thumbnail = (ImageView)view.findViewById(R.id.image);
      holder.titleText = (TextView)view.findViewById(R.id.item_video_list_title);
      holder.dateText = (TextView)view.findViewById(R.id.date_and_time);
      holder.editIcon = (ImageView)view.findViewById(R.id.image_edit);
      holder.favoriteIcon = (ImageView)view.findViewById(R.id.image_fav);
      view.setTag(holder);
    }
    VideoItem2 item = (VideoItem2)items.get(i);
    imageLoader.loadImage(item.imageUrl, holder.thumbnail, defaultBitmap);
    holder.titleText.setText(item.title);
    // Only a positive publish time is shown, as month and day with fixed suffix characters
    // followed by hours and minutes. Otherwise the text is cleared, so a recycled row drops its
    // old date.
    if(item.publishTime > 0L)
    {
      Date date = new Date(item.publishTime);
      SimpleDateFormat simpledateformat = new SimpleDateFormat("MM\u6708dd\u65e5  HH:mm");
      holder.dateText.setText(simpledateformat.format(date));
    } else
    {
      holder.dateText.setText("");
    }
    if(editMode)
    {
      holder.editIcon.setVisibility(View.VISIBLE);
      // The listener is replaced on every bind so a recycled row toggles its current item. The
      // icon's selected state is restored from selectedItems by id.
      holder.editIcon.setOnClickListener(new SelectClickListener(this, item));
      boolean selected;
      if(selectedItems.get(item.id) != null)
      {
        selected = true;
      } else
      {
        selected = false;
      }
      holder.editIcon.setSelected(selected);
    } else
    {
      holder.editIcon.setVisibility(View.GONE);
    }
    // The favorite state is set on each bind, even when the icon is hidden outside mode -1.
    if(FavoriteManager.getInstance().isFavorite(item))
    {
      holder.favoriteIcon.setSelected(true);
    } else
    {
      holder.favoriteIcon.setSelected(false);
    }
    if(mode == -1)
    {
      holder.favoriteIcon.setVisibility(View.VISIBLE);
    } else
    {
      holder.favoriteIcon.setVisibility(View.GONE);
    }
    // A new listener on each bind ties the icon to this row's current item.
    holder.favoriteIcon.setOnClickListener(new FavoriteClickListener(this, item));
    return view;
  }
}
