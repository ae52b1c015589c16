/*
 * An id, name and description. toString prints the class name, then the id and name, and leaves
 * out the description.
 */
package unnamed;

public final class NamedEntity {
  public NamedEntity() {
  }

  public int id;
  public String name;
  public String description;

  @Override
  public String toString() {
    return (new
        StringBuilder(getClass().getName())).append("{id=").append(id).append(" ,").append("name=").append(name).append("}").toString();
  }
}
