package unnamed;

/**
 * Controller listener for seek completion. It carries no events; the controller only keeps
 * the reference.
 */
public interface TimedListener {
}
