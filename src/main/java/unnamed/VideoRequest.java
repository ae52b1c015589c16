package unnamed;

/**
 * The payload of a video Request (kind 6): the caller, the VideoAdData and one path slot per
 * video, filled as each file is stored.
 */
final class VideoRequest {
    VideoCallback callback;
    Object data;
    String[] paths;

    VideoRequest() {
    }
}
