package unnamed;

/**
 * Implements WebViewListener with no members of its own; OAuthView installs it as the URL-override
 * listener.
 */
final class NullWebViewListener implements WebViewListener {

	private final OAuthView owner;

	NullWebViewListener(OAuthView oAuthView) {
		owner = oAuthView;
	}
}
