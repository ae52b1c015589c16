package unnamed;

/**
 * What ContentCache knows about one channel, looked up by channel id.
 */
public final class ChannelInfo {

    public ChannelInfo() {
    }
}
