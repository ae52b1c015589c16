/*
 * Deferred action for openChannel: when the network check confirms, it passes the saved activity
 * and channel to showChannelDialog.
 */
package unnamed;

import android.app.Activity;

final class ShowChannelDialogListener implements UpdateListener {

    ShowChannelDialogListener(Activity activity, VideoItem2 channel) {
        super();
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public final void onConfirm() {
        PlayerEnvironment.showChannelDialog(activity, channel);
    }

    final Activity activity;
    final VideoItem2 channel;
}
