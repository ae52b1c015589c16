package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Runs on the queue thread. macAddress stays null when there is no Wi-Fi service or no connection
 * info.
 */
final class WifiInfoTask extends ApiTask {
	final AnalyticsTracker owner4;

	WifiInfoTask(AnalyticsTracker tracker) {
		super(tracker);
		owner4 = tracker;
	}

	@Override
	final void execute() {
		owner4.wifiManager = (WifiManager) owner4.context
				.getSystemService(Context.WIFI_SERVICE);
		if (owner4.wifiManager != null) {
			owner4.wifiInfo = owner4.wifiManager.getConnectionInfo();
			if (owner4.wifiInfo != null) {
				owner4.macAddress = owner4.wifiInfo.getMacAddress();
			}
		}
	}
}
