package unnamed;

/**
 * An outside listener PlayerView tells of its events by name ("Share").
 */
public interface StatsListener {

    void onEvent(String event);
}
