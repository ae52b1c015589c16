package unnamed;

/**
 * The host's side view hook. The player only checks whether one is set.
 */
public interface SideHandler {
}
