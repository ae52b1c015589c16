/*
 * Queued by sendRequest; when run, it hands its map to AnalyticsHttp.send with a fixed endpoint
 * and ignores any result.
 */
package unnamed;

import java.util.HashMap;

final class HttpSendTask extends ApiTask {
	final AnalyticsTracker tracker;
	final HashMap params;

	HttpSendTask(AnalyticsTracker tracker, HashMap map) {
		super(tracker);
		this.tracker = tracker;
		params = map;
	}

	@Override
	final void execute() {
		AnalyticsHttp.send("http://analytics.service-b.example/android.htm", params);
	}
}
