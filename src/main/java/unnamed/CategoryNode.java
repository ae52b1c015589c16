/*
 * A node of a category tree: an id, name, code and level, with an optional list of child nodes.
 * toString prints the id and name and, when children is non-null, nests each child's own string
 * inside, recursively.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class CategoryNode {
    public int id;
    public String name;
    public String code;
    public int level;
    public ArrayList children;

    public CategoryNode() {
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // code and level are not printed. For example, id 5 named News with one leaf child 7/Sport
        // gives {id=5 ,name=News ,children={{id=7 ,name=Sport}}}.
        sb.append((new StringBuilder("{id=")).append(id).append(" ,").append("name=").append(name).toString());
        if (children != null) {
            sb.append(" ,children={");
            for (Iterator it = children.iterator(); it.hasNext();) {
                CategoryNode child = (CategoryNode) it.next();
                sb.append(child.toString());
            }

            sb.append("}");
        }
        sb.append("}");
        return sb.toString();
    }
}
