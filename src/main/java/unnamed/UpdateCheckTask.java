/*
 * Resolves a playable stream for a channel off the main thread. Back on the main thread, it either
 * asks the user to confirm first or goes straight to handleResult, which starts playback through
 * ChannelPlayer and reports failures. fallbackChannel carries the chosen stream from
 * doInBackground to handleResult, so handleResult must run after the background step.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

public final class UpdateCheckTask extends AsyncTask {
	/**
	 * Static, so every task shares one message dialog, and a new one is shown only when none is
	 * showing.
	 */
	private static Dialog dialog = null;
	private StreamUrls fallbackChannel;
	private Context context;
	private VideoItem2 channel;
	private Activity activity;

	@Override
	protected final Object doInBackground(final Object[] unused) {
		PlayerEnvironment.noop();
		// With no stream URL, streams are loaded and the first one is taken, but a stream with
		// bitrate 1 is preferred.
		if (channel.streams.url == null || channel.streams.url.length() == 0) {
			// The local channel shadows the field, and this.channel is the item being updated.
			ProgramGroup channel = ChannelPlayer.resolve(this.channel);
			this.channel.playUrl = channel.subtitle;
			int N = channel.programs.size();
			if (N > 0) {
				this.channel.streams = (StreamUrls) channel.programs.get(0);
				// Example: bitrates 2, 1, 3 pick the second stream; if none equals 1, the first
				// stays; with no programs, the streams field is left unchanged.
				for (int i = 0; i < N; i++) {
					if (((StreamUrls) channel.programs.get(i)).bitrate == 1) {
						this.channel.streams = ((StreamUrls) channel.programs
								.get(i));
						break;
					}
				}
			}
			// The resolved stream is the one handleResult plays.
			fallbackChannel = this.channel.streams;
		} else {
			// An existing URL is copied into a new StreamUrls with urlType 2 and the channel title
			// as backup URL, so the channel's own streams are not modified.
			fallbackChannel = new StreamUrls();
			fallbackChannel.url = channel.streams.url;
			fallbackChannel.bitrate = channel.streams.bitrate;
			fallbackChannel.urlType = 2;
			fallbackChannel.backupUrl = channel.title;
		}
		return null;
	}

	@Override
	protected final void onPostExecute(final Object ret) {
		super.onPostExecute((Void) ret);
		// Category 1 waits for the user's confirmation, which reaches handleResult through
		// UpdateDialogListener.
		if (channel.categoryId == 1)
			DensityUtil.confirm(activity, new UpdateDialogListener(this));
		else
			handleResult();
	}

	public UpdateCheckTask(Context context, Activity activity, VideoItem2 channel) {
		this.context = context;
		this.channel = channel;
		this.activity = activity;
	}

	final void handleResult() {
		if (fallbackChannel != null && fallbackChannel.url != null) {
			// Kind 4 forces urlType 2 even on a resolved stream.
			if (channel.getKind() == 4)
				fallbackChannel.urlType = 2;
			int result = ChannelPlayer.play(channel, fallbackChannel, context);
			// Result 0 ends here and 3 shows a message dialog; any other result, or a null stream
			// or URL, falls through to the error report and alert.
			if (result == 0)
				return;
			if (result == 3) {
				if ((dialog == null || !dialog.isShowing())
						&& activity != null && !activity.isFinishing()) {
					dialog = AppKeyProvider.showMessageDialog(activity,
							AppStrings.getString(74));
				}
				return;
			}
		}
		// no stream available or playback could not be started
		if (PlayerEnvironment.getAnalyticsTracker() != null) {
			PlayerEnvironment.getAnalyticsTracker().openViewLog("error-2", "event", null);
			PlayerEnvironment.getAnalyticsTracker().stopViewLog("error-2");
		}
		EventTracker.instance.customEvent(context, "error-2");
		if (activity != null && !activity.isFinishing())
			AppKeyProvider.showAlert(activity, AppStrings.getString(88),
					AppStrings.getString(49));
	}
}
