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

/**
 * Adapter for video rows. mode decides what deleteSelected does to favorites and whether the
 * favorite icon shows. editMode shows a select icon on each row.
 */
public final class VideoListAdapter extends BaseAdapter
{
  /**
   * Maps a video id to its item. SelectClickListener keeps it in step with each row's select icon.
   */
  HashMap selectedItems;
  private Context context;
  private int mode;
  private boolean editMode;
  private ImageLoader imageLoader;
  private Bitmap defaultBitmap;
  private ArrayList items;

  @Override
  public final Object getItem(int i)
  {
    return items.get(i);
  }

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
      Iterator iterator = selectedItems.values().iterator();
      do
      {
        if(!iterator.hasNext())
        {
          break;
        }
        VideoItem2 videoitem = (VideoItem2)iterator.next();
        if(mode == 2)
        {
          FavoriteManager.getInstance().removeRecent(videoitem);
        } else
        if(mode == 1)
        {
          PlayerEnvironment.removeFavorite(videoitem);
        }
        removed.add(videoitem);
      } while(true);
      // VideoItem2 does not override equals, so only the very instances held in selectedItems are
      // removed.
      items.removeAll(removed);
      super.notifyDataSetChanged();
    }
  }

  /**
   * Returns the adapter's own list, not a copy.
   */
  public final ArrayList getItems()
  {
    return items;
  }

  @Override
  public final int getCount()
  {
    // Zero until setItems has supplied a list.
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
    return i;
  }

  @Override
  public final View getView(int i, View view, ViewGroup viewgroup)
  {
    VideoItemViews videoitemviews;
    // Recycled rows carry their VideoItemViews in the tag, which is set when the row is first
    // inflated.
    if(view != null)
    {
      videoitemviews = (VideoItemViews)view.getTag();
    } else
    {
      view = LayoutInflater.from(context).inflate(R.layout.item_video_list, viewgroup, false);
      // The first matching state wins, so the wildcard default background must stay last as the
      // fallback.
      StateListDrawable statelistdrawable = new StateListDrawable();
      ColorDrawable colordrawable = new ColorDrawable(context.getResources().getColor(R.color.red_text_dark));
      statelistdrawable.addState(new int[] {
        android.R.attr.state_pressed
      }, colordrawable);
      statelistdrawable.addState(new int[] {
        android.R.attr.state_selected
      }, colordrawable);
      statelistdrawable.addState(StateSet.WILD_CARD, context.getResources().getDrawable(R.drawable.bg_item_video_list));
      view.setBackgroundDrawable(statelistdrawable);
      videoitemviews = new VideoItemViews();
      videoitemviews.thumbnail = (ImageView)view.findViewById(R.id.image);
      videoitemviews.titleText = (TextView)view.findViewById(R.id.item_video_list_title);
      videoitemviews.dateText = (TextView)view.findViewById(R.id.date_and_time);
      videoitemviews.editIcon = (ImageView)view.findViewById(R.id.image_edit);
      videoitemviews.favoriteIcon = (ImageView)view.findViewById(R.id.image_fav);
      view.setTag(videoitemviews);
    }
    VideoItem2 videoitem = (VideoItem2)items.get(i);
    imageLoader.loadImage(videoitem.imageUrl, videoitemviews.thumbnail, defaultBitmap);
    videoitemviews.titleText.setText(videoitem.title);
    // A publishTime of 0 is the VideoItem2 default, and it leaves the date blank. The date is
    // formatted in the device's default time zone.
    if(videoitem.publishTime > 0L)
    {
      Date date = new Date(videoitem.publishTime);
      SimpleDateFormat simpledateformat = new SimpleDateFormat("MM\u6708dd\u65e5  HH:mm");
      videoitemviews.dateText.setText(simpledateformat.format(date));
    } else
    {
      videoitemviews.dateText.setText("");
    }
    if(editMode)
    {
      videoitemviews.editIcon.setVisibility(View.VISIBLE);
      // A new listener is made on every bind so a recycled row acts on the item it now shows.
      videoitemviews.editIcon.setOnClickListener(new SelectClickListener(this, videoitem));
      boolean selected;
      // Selection is looked up by id, so items that share an id also share the checked state.
      if(selectedItems.get(videoitem.id) != null)
      {
        selected = true;
      } else
      {
        selected = false;
      }
      videoitemviews.editIcon.setSelected(selected);
    } else
    {
      videoitemviews.editIcon.setVisibility(View.GONE);
    }
    if(FavoriteManager.getInstance().isFavorite(videoitem))
    {
      videoitemviews.favoriteIcon.setSelected(true);
    } else
    {
      videoitemviews.favoriteIcon.setSelected(false);
    }
    // Only mode -1 shows the icon. Its click listener is still set in every mode.
    if(mode == -1)
    {
      videoitemviews.favoriteIcon.setVisibility(View.VISIBLE);
    } else
    {
      videoitemviews.favoriteIcon.setVisibility(View.GONE);
    }
    videoitemviews.favoriteIcon.setOnClickListener(new FavoriteClickListener(this, videoitem));
    return view;
  }
}
