package unnamed;

/**
 * One GET queued on RequestQueue. type is the request kind (CacheFileManager's image kinds, 6 for
 * a video, 16 for the channel list), extra the payload the listener needs to store the answer
 * (DrawableRequest, VideoRequest or ChannelListRequest).
 */
public final class Request {
    public int type;
    public String url;
    public Object extra;
    public RequestHandler listener;

    public Request(int type, String url, RequestHandler listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
        this.extra = null;
    }
}
