/*
 * A titled group of programs with an optional subtitle; the list starts empty and index starts at
 * -1.
 */
package unnamed;

import java.util.ArrayList;

public final class ProgramGroup {
    public String title;
    public ArrayList programs;
    public String subtitle;
    public int index;

    public ProgramGroup() {
        programs = new ArrayList();
        subtitle = null;
        index = -1;
    }
}
