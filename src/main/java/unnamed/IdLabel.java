/*
 * A serializable id and label; toString joins them as id-label, so 3 and News give "3-News".
 */
package unnamed;

import java.io.Serializable;

public final class IdLabel implements Serializable {
  public IdLabel() {
  }

  @Override
  public String toString() {
    return (new StringBuilder(String.valueOf(id))).append("-").append(label).toString();
  }

  public int id;
  public String label;
}
