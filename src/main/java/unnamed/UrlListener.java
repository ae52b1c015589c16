package unnamed;

/**
 * Told by CustomWebView each time a page starts loading.
 */
public interface UrlListener {

    void onUrlChanged(String url);
}
