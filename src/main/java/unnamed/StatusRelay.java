/*
 * Sits between UrlResolveTask and the controller's public status listener. A success (100) becomes
 * 102 when already playing. When a retry is pending, the success is not reported; the retry is
 * consumed and playback restarts instead. Other statuses pass through unchanged.
 */
package unnamed;

final class StatusRelay implements StatusListener {
    final PlayController controller;

    StatusRelay(PlayController playController) {
        controller = playController;
    }

    @Override
    public final void onStatus(int status) {
        if (status == PlayController.ERRORCODE_NORMAL) {
            if (controller.isPlaying()) {
                status = PlayController.ERRORCODE_ISPLAYING;
            } else if (controller.retryPending) {
                controller.retryPending = false;
                controller.startPlayback();
                return;
            }
        }
        if (controller.statusListener != null) {
            controller.statusListener.onStatus(status);
        }
    }
}
