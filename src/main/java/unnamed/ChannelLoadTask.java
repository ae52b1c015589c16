/*
 * Background task that passes the first ImageRecord's URL to the video view's ad loader and skips
 * a null or empty URL; execute must receive an ImageRecord array with at least one element.
 */
package unnamed;

import android.os.AsyncTask;

import galmevel.MediaPlay.GalmevelVideoView;

public final class ChannelLoadTask extends AsyncTask {
    final GalmevelVideoView videoView;
	
	ChannelLoadTask(GalmevelVideoView host) {
        videoView = host;
	}

	@Override
	protected final Object doInBackground(final Object[] arr) {
		ImageRecord records[] = (ImageRecord[])arr;

		if (records != null && records[0].url != null && records[0].url.length() > 0) {
			GalmevelVideoView.getAdLoader(videoView).load(records[0].url);
		}
		return null;
	}
}
