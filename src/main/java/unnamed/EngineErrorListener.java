package unnamed;

/**
 * Controller listener for engine errors. What 400 means the engine could not be set up.
 */
public interface EngineErrorListener {
    boolean onError(int what, int extra);
}
