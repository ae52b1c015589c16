package unnamed;

/**
 * PlayController listener for completion. It carries no events; the controller only keeps
 * the reference.
 */
public interface EventListener {
}
