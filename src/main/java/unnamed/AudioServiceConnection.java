/*
 * Binds PlayController to the audio service. On connection it stores the service proxy, then
 * either reports the channel as prepared when the service already plays the same stream, or asks
 * the service to prepare the current channel's url. In the second case it records a copy of the
 * channel in the shared static slot, with the url cut at '?', for later isPlayingCurrent checks.
 * Disconnection clears the proxy so the controller's null checks skip service calls.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

final class AudioServiceConnection implements ServiceConnection {
    final PlayController controller;

    AudioServiceConnection(PlayController playController) {
        controller = playController;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        controller.audioService = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        controller.audioService = AudioServiceStubBase.asInterface(binder);
        try {
            if (controller.audioService != null) {
                if (controller.isPlayingCurrent()) {
                    controller.onPrepared();
                } else if (controller.currentChannel != null) {
                    // Same steps as the audio branch of PlayController.startPlayback, run here
                    // when the service was not yet bound at that call.
                    controller.audioService.prepare(controller.currentChannel.streams.url, controller.playState);
                    int queryIndex = controller.currentChannel.streams.url.indexOf('?');
                    if (PlayController.sharedChannel == null) {
                        PlayController.sharedChannel = new VideoItem2();
                    }
                    PlayController.sharedChannel.copyBasicFrom(controller.currentChannel);
                    PlayController.sharedChannel.id = -1;
                    // Example: a url "a/b?t=1" is stored as "a/b", while a url with no '?' is
                    // stored whole.
                    if (queryIndex < 0) {
                        PlayController.sharedChannel.streams.url = controller.currentChannel.streams.url;
                    } else {
                        PlayController.sharedChannel.streams.url = controller.currentChannel.streams.url.substring(0, queryIndex);
                    }
                }
            }
        } catch (RemoteException e) {
        }
    }
}
