package unnamed;

/**
 * Told by CustomWebView each time a page finishes loading.
 */
public interface PageReadyListener {

    void onPageReady();
}
