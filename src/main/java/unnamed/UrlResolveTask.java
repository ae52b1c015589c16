/*
 * Fills in a channel's missing stream url off the UI thread, then reports the outcome as a status
 * code. doInBackground resolves only when the url is null or empty. onPostExecute calls
 * finishResolve directly, or only after a confirmation when an activity is set and the category id
 * is 1. finishResolve reports 100 or 101 to the listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

public final class UrlResolveTask
        extends AsyncTask<Void, Void, Void> {
    private VideoItem2 channel;
    private Context context;
    private Activity activity;
    private StatusListener statusListener;

    public UrlResolveTask(Context context, VideoItem2 channel, StatusListener statusListener) {
        this.context = context;
        // This constructor always leaves activity null, so instances built through it never take
        // the confirmation path.
        activity = null;
        this.channel = channel;
        this.statusListener = statusListener;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        PlayerEnvironment.noop();
        // A null channel, or one that already has a url, skips resolving entirely.
        if ((channel != null) && ((channel.streams.url == null) || (channel.streams.url.length() == 0))) {
            ProgramGroup programs = ChannelPlayer.resolve(channel);
            // playUrl takes the group's subtitle even when the group lists no streams; with none,
            // the old streams stay and finishResolve judges them.
            channel.playUrl = programs.subtitle;
            int count = programs.programs.size();
            if (count > 0) {
                // The first stream is the default. Example: bitrate flags [0, 1, 1] pick index 1,
                // while flags with no 1 keep index 0.
                channel.streams = ((StreamUrls) programs.programs.get(0));
                // prefer the stream with bitrate flag 1
                for (int j = 0; j < count; j++) {
                    if (((StreamUrls) programs.programs.get(j)).bitrate == 1) {
                        channel.streams = ((StreamUrls) programs.programs.get(j));
                        break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A missing stream or a null or empty url gives 101 and is logged as "error-2". Kind 4 sets
     * urlType 2 before reporting.
     */
    final void finishResolve() {
        int resolveResult = PlayController.ERRORCODE_NORMAL;
        if ((channel.streams == null) || (channel.streams.url == null) || (channel.streams.url.length() == 0)) {
            resolveResult = PlayController.ERRORCODE_NOURL;
            if (PlayerEnvironment.getAnalyticsTracker() != null) {
                PlayerEnvironment.getAnalyticsTracker().openViewLog("error-2", "event", null);
                PlayerEnvironment.getAnalyticsTracker().stopViewLog("error-2");
            }
            EventTracker.instance.customEvent(context, "error-2");
        } else if (channel.getKind() == 4) {
            channel.streams.urlType = 2;
        }
        if (statusListener != null) {
            statusListener.onStatus(resolveResult);
        }
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (channel != null) {
            // Category 1 waits for the confirmation callback before finishResolve runs.
            if ((activity != null) && (channel.categoryId == 1)) {
                DensityUtil.confirm(activity, new ResolveCallback(this));
            } else {
                finishResolve();
            }
        }
    }
}
