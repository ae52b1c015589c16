package unnamed;

/**
 * Sees resolve results before the public status listener.
 */
final class StatusRelay implements StatusListener {
    final PlayController controller;

    StatusRelay(PlayController playController) {
        controller = playController;
    }

    @Override
    public final void onStatus(int status) {
        // On 100, a controller that is playing reports 102 instead. Otherwise a pending retry
        // restarts playback once, and the status is not passed on.
        if (status == 100) {
            if (controller.isPlaying()) {
                status = 102;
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
