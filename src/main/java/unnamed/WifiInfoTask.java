/*
 * Queued by the tracker's constructor; when run, it writes the Wi-Fi manager, the connection info
 * and the MAC address into the tracker's fields, and skips any the system reports as null.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

final class WifiInfoTask extends ApiTask {
	final AnalyticsTracker tracker;

	WifiInfoTask(AnalyticsTracker tracker) {
		super(tracker);
		this.tracker = tracker;
	}

	@Override
	final void execute() {
		tracker.wifiManager = (WifiManager) tracker.context
				.getSystemService(Context.WIFI_SERVICE);
		if (tracker.wifiManager != null) {
			tracker.wifiInfo = tracker.wifiManager.getConnectionInfo();
			if (tracker.wifiInfo != null) {
				tracker.macAddress = tracker.wifiInfo.getMacAddress();
			}
		}
	}
}
