package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

final class EventWifiInfoTask extends BaseTask
{
    final EventTracker tracker3;
    
    EventWifiInfoTask(EventTracker tracker)
    {
        super(tracker);
        this.tracker3 = tracker;
    }
    
    @Override
    final void execute()
    {
        if (tracker3.dbOperator != null)
        {
            // This clears the table only when it holds more than 200 rows.
            tracker3.dbOperator.deleteAll();
        }
        // 获取mac地址
        tracker3.wifiManager = (WifiManager) tracker3.context.getSystemService(Context.WIFI_SERVICE);
        // macAddress stays null when the service or the connection info is unavailable.
        if (tracker3.wifiManager != null)
        {
            tracker3.wifiInfo = tracker3.wifiManager.getConnectionInfo();
            if (tracker3.wifiInfo != null)
            {
                tracker3.macAddress = tracker3.wifiInfo.getMacAddress();
            }
        }
    }
}
