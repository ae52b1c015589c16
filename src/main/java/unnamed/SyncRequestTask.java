package unnamed;

import java.util.HashMap;

/**
 * Adds params to the pending list, then tries every pending entry in order on the queue thread.
 */
final class SyncRequestTask extends ApiTask {
	final AnalyticsTracker owner3;
	final HashMap params;

	SyncRequestTask(AnalyticsTracker tracker, HashMap map) {
		super(tracker);
		owner3 = tracker;
		params = map;
	}

	@Override
	final void execute() {
		if (owner3.pendingRequests != null) {
			owner3.pendingRequests.add(params);
			for (int i = 0; i < owner3.pendingRequests.size(); i++) {
				int errorCode = AnalyticsHttp.sendForResult(
						(HashMap) owner3.pendingRequests.get(i),
						owner3.apiUrl);

				// An answer of 1002 keeps the entry for the next run; any other code drops it.
				if (errorCode != 1002) {
					owner3.pendingRequests.remove(i);
					// the next entry has moved into this index
					i--;
				}
			}
			if (owner3.flushOnSend && owner3.taskQueue != null) {
				owner3.taskQueue.shutdown();
			}
		}
	}
}
