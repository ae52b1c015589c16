/*
 * Serializable grouping of a video item with its extra info and tag.
 */
package unnamed;

import java.io.Serializable;

public final class PlayRecord implements Serializable {
  public PlayRecord() {
  }

  public VideoItem2 item;
  public ExtraInfo extra;
  public IdLabel tag;
}
