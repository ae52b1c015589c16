/*
 * Groups the views of a list (the list itself, a footer, update text and a progress bar) with the
 * VodListAdapter that owns them; it has no behaviour.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ListViewHolder {
  final VodListAdapter owner;
  public View footerView;

  public ListViewHolder(VodListAdapter owner) {
    this.owner = owner;
  }

  public ListView listView;
  public TextView updateText;
  public ProgressBar progressBar;
}
