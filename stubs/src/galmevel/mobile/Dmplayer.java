/*
 * Stand-in for the native local stream proxy (galmevel.mobile.Dmplayer in libDmplayer.so), which
 * serves play states 2 and 5 to MediaPlayer at rtsp://127.0.0.1:8554/test.sdp. There is no native
 * proxy here: it serves nothing, so MediaPlayer fails on that address and the error reaches the
 * player's error dialog.
 */
package galmevel.mobile;

import android.content.Context;

public final class Dmplayer {

    public static Dmplayer create(String source, int type, Context context) {
        return new Dmplayer();
    }

    public void stop() {
    }

    public void release() {
    }
}
