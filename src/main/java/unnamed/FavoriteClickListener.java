/*
 * Toggles an item's favorite state from its icon. The view's selected state is read as the current
 * state: an unselected icon adds the item with the current time, a selected one removes it, and
 * then the icon flips.
 */
package unnamed;

import android.view.View;

final class FavoriteClickListener implements View.OnClickListener {
  final VideoListAdapter adapter;
  final VideoItem2 item;

  FavoriteClickListener(VideoListAdapter adapter, VideoItem2 item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    if (!view.isSelected()) {
      FavoriteManager.getInstance().addFavorite(item, System.currentTimeMillis());
    } else {
      PlayerEnvironment.removeFavorite(item);
    }
    view.setSelected(!view.isSelected());
  }
}
