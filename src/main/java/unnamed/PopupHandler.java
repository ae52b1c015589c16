package unnamed;

/**
 * The host's popup view hook. The player only checks whether one is set.
 */
public interface PopupHandler {
}
