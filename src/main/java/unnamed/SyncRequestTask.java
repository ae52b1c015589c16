/*
 * Each run adds its own map to the tracker's shared pendingRequests list, then tries every entry
 * in list order.
 */
package unnamed;

import java.util.HashMap;

final class SyncRequestTask extends ApiTask {
	final AnalyticsTracker tracker;
	final HashMap params;

	SyncRequestTask(AnalyticsTracker tracker, HashMap map) {
		super(tracker);
		this.tracker = tracker;
		params = map;
	}

	@Override
	final void execute() {
		if (tracker.pendingRequests != null) {
			tracker.pendingRequests.add(params);
			for (int i = 0; i < tracker.pendingRequests.size(); i++) {
				int errorCode = AnalyticsHttp.sendForResult(
						(HashMap) tracker.pendingRequests.get(i),
						tracker.apiUrl);

				// Only the result 1002 keeps an entry for a later run to retry; any other result
				// drops it.
				if (errorCode != 1002) {
					tracker.pendingRequests.remove(i);
					// the next entry has moved into this index
					i--;
				}
			}
			if (tracker.flushOnSend && tracker.taskQueue != null) {
				tracker.taskQueue.shutdown();
			}
		}
	}
}
