/*
 * Toggles an item's selection in edit mode. It flips the view's selected state first, then either
 * puts the item into the adapter's selectedItems under its id or removes that key.
 */
package unnamed;

import android.view.View;

final class SelectClickListener implements View.OnClickListener {
  final VideoListAdapter adapter;
  final VideoItem2 item;

  SelectClickListener(VideoListAdapter adapter, VideoItem2 item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    view.setSelected(!view.isSelected());
    if (view.isSelected()) {
      adapter.selectedItems.put(item.id, item);
    } else {
      adapter.selectedItems.remove(Integer.valueOf(item.id));
    }
  }
}
