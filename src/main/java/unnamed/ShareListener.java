package unnamed;

/**
 * Told when a share has been posted.
 */
public interface ShareListener {

    void onShare(int ad, int app, String userName);
}
