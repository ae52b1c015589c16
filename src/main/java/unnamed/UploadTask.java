/*
 * Posts one event map through AnalyticsHttp and records the outcome in the database, then retries
 * stored rows. It makes or finds the row keyed by Play_ID plus login id, sets that row's _id as
 * doid, encodes and posts the map, and stores the post's return value as the row status. Rows with
 * status 1001 are posted again, and once the tracker is marked crashed, rows with status -2 are
 * posted too and the tracker is released.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * execution task which send statistic info to server
 */
final class UploadTask extends BaseTask
{
    final EventTracker tracker;
    final HashMap        data;
    
    UploadTask(EventTracker tracker, HashMap data)
    {
        super(tracker);
        this.tracker = tracker;
        this.data = data;
    }
    
    @Override
    final void execute()
    {
        String localDataId = (String) data.get("Play_ID") + tracker.generateLoginId();
        
        // When sendEvent already stored this event, insertData finds the id and skips, so the
        // existing row is reused and its -2 status is overwritten below.
        tracker.dbOperator.insertData("", localDataId);
        int dataId = tracker.dbOperator.getIdByDataId(localDataId);
        data.put("doid", String.valueOf(dataId));
        // 把hashMap编码为字符串
        String encodeStr = EventTracker.encodeData(data, "utf-8");

        // An exit event also sets crashed, so this same task posts the unsent rows and releases
        // the tracker.
        if ((data.get("ACTION_TYPE")).equals("exit"))
        {
            tracker.crashed = true;
        }
        int status = AnalyticsHttp.post(encodeStr, tracker.analyticsUrl);

        if (tracker.dbOperator != null)
        {        
            // 更新数据库
            tracker.dbOperator.updateData(encodeStr, localDataId, status);

            // 重新发送之前失败的数据
            ArrayList list = tracker.dbOperator.getDataByStatus(1001);
            if (list != null && list.size() > 0)
            {
                for (int i = 0; i < list.size(); i++)
                {
                    int res = AnalyticsHttp.post((String) ((HashMap) list.get(i)).get("datainfo"), tracker.analyticsUrl);
                    if (EventTracker.debug) Log.i("StatsTracker", " HTTP_BAD  data :" + ((HashMap) list.get(i)).get("datainfo"));
                    // 若提交再不成功，则不再更新
                    if (res != 1001)
                    {
                        tracker.dbOperator.updateData((String) ((HashMap) list.get(i)).get("datainfo"),
                                (String) ((HashMap) list.get(i)).get("dataid"), res);
                    }

                }

            }
            
            if (tracker.crashed)
            {

                // 发送未发送的数据后释放
                ArrayList unSentList = tracker.dbOperator.getDataByStatus(-2);
                if (unSentList != null && unSentList.size() > 0)
                {
                    for (int i = 0; i < unSentList.size(); i++)
                    {
                        int res = AnalyticsHttp.post((String) ((HashMap) unSentList.get(i)).get("datainfo"), tracker.analyticsUrl);
                        if (EventTracker.debug) Log.i("StatsTracker", "   UNSENT data :" + ((HashMap) unSentList.get(i)).get("datainfo"));
                        // 若提交再不成功，则不再更新
                        if (res != 1001)
                        {
                            tracker.dbOperator.updateData((String) ((HashMap) unSentList.get(i)).get("datainfo"),
                                    (String) ((HashMap) unSentList.get(i)).get("dataid"), res);
                        }

                    }
                }

                // release closes the database, so later tasks still post, but their database calls
                // return neutral values until init runs again.
                tracker.release();

            }
            
            
        }
    }
}
