package unnamed;

/**
 * Marker given to CustomWebView.setShouldOverrideUrlLoading: while one is set, links and redirects
 * load inside the view instead of leaving for another app.
 */
public interface WebViewListener {
}
