/*
 * Keeps the views of one video list row so that getView finds them once and reuses them through
 * the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class VideoItemViews {
  public ImageView thumbnail;
  public TextView titleText;
  public TextView dateText;
  public ImageView editIcon;
  public ImageView favoriteIcon;

  public VideoItemViews() {
  }
}
