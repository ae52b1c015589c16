/*
 * Immutable name/value pair. compareTo orders by name only, so two pairs with equal names compare
 * as 0 whatever their values.
 */
package unnamed;

/**
 * One name=value pair of a signed request; sorts by name.
 */
public class RequestParam implements Comparable<RequestParam> {

    private final String name;
    private final String value;

    public RequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int compareTo(RequestParam other) {
        return name.compareTo(other.name);
    }
}
