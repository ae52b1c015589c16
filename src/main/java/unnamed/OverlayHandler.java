package unnamed;

/**
 * The host's overlay view hook. The player only checks whether one is set.
 */
public interface OverlayHandler {
}
