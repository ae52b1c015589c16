/*
 * Stand-in for the ad SDK's builder of an image ad's landing URL: the ad's URL with the channel
 * it was shown on added as a query parameter.
 */
package unnamed;

public final class UrlBuilder {

    /**
     * For example "http://a.example/p" and 42 give "http://a.example/p?channel=42".
     */
    public static String build(String url, int channelId) {
        return url + (url.indexOf('?') < 0 ? '?' : '&') + "channel=" + channelId;
    }
}
