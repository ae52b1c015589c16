/*
 * Stand-in for the native software decoder (galmevel.DPlayer.DPlayer, a BasePlayer over a
 * native library). There is no native decoder here; the controller chooses it only when
 * SystemChecker and LibraryInfo say the device supports it, and they never do, so this hands
 * back the MediaPlayer engine.
 */
package galmevel.DPlayer;

import unnamed.BasePlayer;
import unnamed.VideoPlayer;

public final class DPlayer {

    public static BasePlayer getInstance() {
        return VideoPlayer.getInstance();
    }
}
