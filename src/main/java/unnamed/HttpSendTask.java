package unnamed;

import java.util.HashMap;

/**
 * Posts params to a fixed endpoint; the result is ignored.
 */
final class HttpSendTask extends ApiTask {
	final AnalyticsTracker owner2;
	final HashMap params;

	HttpSendTask(AnalyticsTracker tracker, HashMap map) {
		super(tracker);
		owner2 = tracker;
		params = map;
	}

	@Override
	final void execute() {
		AnalyticsHttp.send("http://analytics.service-b.example/android.htm", params);
	}
}
