package unnamed;

/**
 * The payload of a channel-list Request (kind 16): who gets the parsed lists.
 */
final class ChannelListRequest {
    ChannelListCallback callback;

    ChannelListRequest() {
        callback = null;
    }
}
