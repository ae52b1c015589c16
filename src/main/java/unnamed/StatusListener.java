package unnamed;

/**
 * Receives resolve results: 100 resolved, 101 no url, 102 already playing.
 */
public interface StatusListener {
    void onStatus(int status);
}
