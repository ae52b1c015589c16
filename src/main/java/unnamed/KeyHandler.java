package unnamed;

/**
 * The host's banner view hook: gets the keys the player overlay did not consume.
 */
public interface KeyHandler {
    boolean handleKey();
}
