package unnamed;

/**
 * CacheFileManager's handler: passes each answer on by request kind. Kind 6 is an ad video, 16
 * the channel list, and every other kind an image.
 */
final class DefaultRequestHandler implements RequestHandler {
    final CacheFileManager manager;

    DefaultRequestHandler(CacheFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResponse(Request request, byte[] data) {
        switch (request.type) {
            case 6:
                CacheFileManager.onVideoDownloaded(manager, request, data);
                break;
            case 16:
                CacheFileManager.onChannelListDownloaded(manager, request, data);
                break;
            default:
                CacheFileManager.onImageDownloaded(manager, request, data);
                break;
        }
    }
}
