/*
 * A serializable key-value pair of strings, with no behaviour.
 */
package unnamed;

import java.io.Serializable;

public final class ExtraInfo implements Serializable {
  public ExtraInfo() {
  }

  public String key;
  public String value;
}
