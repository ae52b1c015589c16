/*
 * Stand-in for the push client (galmevel.push.PushMessageService), a third-party library that
 * connects to a push server and shows its messages as notifications. There is no push server
 * here: start does nothing, so no message ever arrives.
 */
package galmevel.push;

import android.content.Context;

public final class PushMessageService {

    /**
     * Would register this app (pushKey) with the push server, showing messages with iconResId.
     */
    public static void start(Context context, String pushKey, int iconResId) {
    }
}
