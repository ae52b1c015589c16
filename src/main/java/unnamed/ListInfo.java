package unnamed;

/**
 * The menu state that PlayerEnvironment.getMenuState returns.
 */
public final class ListInfo {

    public ListInfo() {
    }
}
