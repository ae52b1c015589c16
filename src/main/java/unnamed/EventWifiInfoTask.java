/*
 * Queued task that trims the stored rows through DbOperator, then reads the current MAC address
 * into the tracker so that later events can carry it.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

final class EventWifiInfoTask extends BaseTask
{
    final EventTracker tracker;
    
    EventWifiInfoTask(EventTracker tracker)
    {
        super(tracker);
        this.tracker = tracker;
    }
    
    @Override
    final void execute()
    {
        if (tracker.dbOperator != null)
        {
            tracker.dbOperator.trimData();
        }
        // 获取mac地址
        tracker.wifiManager = (WifiManager) tracker.context.getSystemService(Context.WIFI_SERVICE);
        if (tracker.wifiManager != null)
        {
            tracker.wifiInfo = tracker.wifiManager.getConnectionInfo();
            if (tracker.wifiInfo != null)
            {
                // If the service or the connection info is missing, macAddress stays null.
                tracker.macAddress = tracker.wifiInfo.getMacAddress();
            }
        }
    }
}
