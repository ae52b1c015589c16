package unnamed;

/**
 * Told by CustomWebView when the page asks to close its window (window.close()).
 */
public interface WindowCloseListener {

    void onWindowClose();
}
