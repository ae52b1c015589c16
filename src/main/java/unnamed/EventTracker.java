/*
 * Builds analytics events as maps of string fields and either queues them as UploadTasks on a
 * TaskQueue or, for tracked events, stores them encoded in the local database through DbOperator.
 * The constructor opens the database, queues an EventWifiInfoTask and sends an update event when
 * AnalyticsUtil reports a new version. Every event passes through fillCommonParams, which stamps
 * the time, advances playId and adds device, version and key fields. trackEvent and
 * trackEventWithAttributes keep each event by id until endEvent sends it with its length, and
 * referer carries the previous event id into the next event.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventTracker
{

    public static final int PLAY = 1;
    public static final int STOP = 2;
    public static final int PAUSE = 3;
    public static final int QUIT = 2;
    public static final int VIDO = 20;
    public static final int APPLICATION = 10;


    public static final int RECOMMENDED = 1;
    public static final int CHANNELLIST = 2;
    public static final int ALLCHANNELLIST = 3;
    public static final int EPG = 4;
    public static final int RECENTLY = 5;
    public static final int MYFAV = 6;
    public static final int PLAYINGFAV = 7;
    public static final int SEARCH = 8;
    public static final int SINAKANDIAN = 11;
    public static final int MYRESERVE = 12;
    public static final int CHDETAIL = 13;
    public static final int PLAYINGALLCH = 10;


    /**
     * When true, send, encodeData and release log at info level; UploadTask also reads it.
     */
    public static boolean           debug = false;
    /**
     * The shared DbOperator singleton; queued tasks reach the database through this field.
     */
    DbOperator                      dbOperator;

    /**
     * Target handed to AnalyticsHttp.post together with each encoded payload.
     */
    String                          analyticsUrl = "http://analytics.example/index.php?m=Api&a=saveAction&e=android&data=";

    /**
     * 服务时间
     */
    private String                  startTime, stopTime, loginId, duration;

    /**
     * 事件定时哈希表，标记开始时间
     */
    private HashMap                 eventMap;

    Context                         context;
    /**
     * Overwritten by every fillCommonParams call; endEvent measures from the event's own STARTDT,
     * not from this field.
     */
    private String                  startTimestamp     = null;
    private String                  endTimestamp       = null;
    WifiManager                     wifiManager        = null;
    WifiInfo                        wifiInfo           = null;
    /**
     * Filled only when the queued EventWifiInfoTask runs; until then fillCommonParams stores a
     * null mac, and toJson drops it from the payload.
     */
    String                          macAddress;
    /**
     * referer holds the id of the last tracked or custom event, so each new event records which
     * one came before it; it starts as none.
     */
    private String                  network, referer = "none";                        // 直接进入的地址为空
    /**
     * Advanced once per fillCommonParams call, so every map built by this tracker gets the next
     * Play_ID.
     */
    public int                playId            = 0;
    /**
     * Fallback key shared by all trackers through setAppKey; it is used only when AppKeyProvider
     * gives null or none.
     */
    private static String           appKey             = "none";
    private String                  resolution, imei;
    private String                  userId;
    private String                  appVersion;
    /**
     * Created by the constructor; send makes a new one only if it is missing.
     */
    private TaskQueue  requestQueue;
    /**
     * Set by reportCrash, and by UploadTask on an exit event; the UploadTask that then sees it
     * posts the rows with status -2 and releases the tracker.
     */
    boolean                         crashed            = false;
    /**
     * The app's one v2 tracker: created and started (sendAppStart) by PlayerEnvironment.initialize,
     * ended (sendExit) by shutdown.
     */
    public static EventTracker instance;

    public EventTracker(Context context)
    {
        this.context = context;
        AnalyticsUtil.init();
        userId = AnalyticsTracker.getDeviceId(this.context);
        dbOperator = DbOperator.getInstance();
        // init replaces the singleton's adapter, so the database is open before any event is
        // built.
        dbOperator.init(this.context);
        network = AnalyticsTracker.getNetworkType(context);
        if (requestQueue == null)
        {
            requestQueue = new TaskQueue("analytics");
        }
        // The first queued task trims the stored rows and fetches the MAC address.
        requestQueue.enqueue(new EventWifiInfoTask(this));

        resolution = AnalyticsUtil.getResolution(context);
        imei = AnalyticsTracker.getImei(context);
        // 检查应用是否更新，更新时发送更新事件
        if (AnalyticsUtil.isUpdated(this.context))
        {
            Context appContext = this.context;
            HashMap hashMap = new HashMap();
            this.fillCommonParams(hashMap, appContext);
            SharedPreferences sharedPreferences = appContext.getSharedPreferences("GalmevelAnalytics", 0);
            String previousVersion = sharedPreferences.getString("PreviousVersion", "");
            String currentVersion = sharedPreferences.getString("CurrentVersion", "");
            hashMap.put("ACTION_TYPE", "update");
            hashMap.put("PreviousVersion", previousVersion);
            hashMap.put("app_v", currentVersion);
            send(hashMap);// 更新时就发送
        }
        try
        {
            // A missing package leaves appVersion null, and toJson then drops app_v from later
            // payloads.
            appVersion = AnalyticsUtil.getAppVersion(context);
        } catch (PackageManager.NameNotFoundException e)
        {
        }

    }

    /**
     * 结束退出事件
     */
    public final void sendExit()
    {
        HashMap hashMap = new HashMap();
        fillCommonParams(hashMap, context);
        stopTime = AnalyticsTracker.getCurrentDateTime();
        // duration is recomputed only when sendAppStart has set startTime; otherwise the value
        // left by an earlier exit or crash, or null, is sent.
        if (startTime != null)
        {
            duration = TimeUtil.getDuration(startTime, stopTime);
        }
        hashMap.put("ACTION_TYPE", "exit");

        if (startTime != null)
        {
            hashMap.put("STARTDT", startTime);
        }
        hashMap.put("STOPDT", stopTime);
        hashMap.put("referer", referer);
        hashMap.put("length", duration);
        if (imei != null)
        {
            hashMap.put("imei", imei);
        }
        else
        {
            hashMap.put("imei", "none");
        }
        if (debug) Log.i("StatsTracker", "analyticApp");
        send(hashMap);
        // Clearing startTime means a second sendExit without a new sendAppStart omits STARTDT.
        startTime = null;

    }

    /**
     * 发送用户行为分析数据
     * 
     * @param hashMap
     */
    private int send(HashMap hashMap)
    {
        // Always returns 0; the map is held by reference and encoded later by UploadTask, so
        // callers must not change it after this call.
        if (debug == true) Log.i("StatsTracker", "connect_csm");

        /*
         * 启动线程发送
         */
        if (requestQueue == null)
        {
            requestQueue = new TaskQueue("analytics_csm");
        }
        requestQueue.enqueue(new UploadTask(this, hashMap));
        return 0;
    }

    /***
     * 将事件存入数据库，以备后续发送
     * 
     * @param hashMap
     */
    private void sendEvent(HashMap hashMap)
    {
        // Stores the event without posting it: a row keyed by Play_ID plus the login id is
        // inserted with empty info, its autoincrement _id becomes doid, and the encoded map is
        // written back with status -2. Example: Play_ID 3 with login id L gives the dataid 3
        // followed by L.
        String localDataId = (String) hashMap.get("Play_ID") + generateLoginId();
        dbOperator.insertData("", localDataId);
        // doid 为顺序自增长ID
        hashMap.put("doid", String.valueOf(dbOperator.getIdByDataId((String) hashMap.get("Play_ID") + generateLoginId())));
        // 把hashMap编码为字符串
        String encodeStr = encodeData(hashMap, "utf-8");
        // 根据dataId更新dbdata
        dbOperator.updateData(encodeStr, localDataId, -2);
    }

    /**
     * 转为json后用gzip压缩并进行URL编码
     * 
     * @param map
     * @param receiveEncString
     * @return
     */
    static String encodeData(HashMap map, String receiveEncString)
    {
        // Order of steps: map to JSON (null keys and values dropped), then gzip, then Base64Codec
        // text, then URL-encoded for the query string. A null result comes only from a rejected
        // charset name, and Java always supports "utf-8".
        String tmpStr = "";
        StringBuilder sb = new StringBuilder();

        // 转成json
        sb.append(toJson(map));

        if (debug) Log.i("StatsTracker", "data :" + sb.toString());
        // gzip压缩
        tmpStr = gzipCompress(sb.toString());
        String resultStr = null;
        try
        {
            resultStr = URLEncoder.encode(tmpStr, receiveEncString);
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return resultStr;
    }

    /**
     * 转为json字符串，跳过空的键和值
     * 
     * @param hashMap
     * @return
     */
    private static String toJson(HashMap hashMap)
    {
        // Null keys and null values are skipped, which is how unset fields vanish from payloads; a
        // put that throws leaves only that entry out. Field order follows HashMap iteration.
        JSONObject jsonObject = new JSONObject();

        for (Iterator it = hashMap.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            if (key == null)
            {
                continue;
            }
            Object value = entry.getValue();

            if (value == null)
            {
                continue;
            }

            try
            {
                jsonObject.put(key, value);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        return jsonObject.toString();
    }

    /**
     * gzip压缩
     * 
     * @param str
     * @return
     */
    private static String gzipCompress(String str)
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gos = null;
        try
        {
            gos = new GZIPOutputStream(bos);
            gos.write(str.getBytes("UTF-8"));
            // The GZIP stream must be closed before bos is read, since close writes the trailer;
            // after an IOException whatever bytes reached bos are still encoded.
            gos.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        return String.valueOf(Base64Codec.encodeToChars(bos.toByteArray(), bos.size()));

    }

    /**
     * 发送应用启动事件
     */
    public final void sendAppStart()
    {
        // startTime set here is what sendExit and reportCrash measure the session length from.
        startTime = AnalyticsTracker.getCurrentDateTime();
        HashMap event = new HashMap();
        fillCommonParams(event, context);
        event.put("ACTION_TYPE", "applicationStart");
        send(event);
    }

    /**
     * 设置统计的基本参数，主要是时间
     */
    private void fillCommonParams(HashMap hashMap, Context callerContext)
    {
        // Each call stamps a new STARTDT and advances playId, so a map built here gets a Play_ID
        // that is new within this tracker.
        startTimestamp = AnalyticsTracker.getCurrentDateTime();
        hashMap.put("STARTDT", startTimestamp.toString());
        playId++;
        hashMap.put("Play_ID", Integer.toString(playId));
        hashMap.put("Access_Point", AnalyticsTracker.getApn(callerContext));
        // generateLoginId caches its value, so all events share one Login_ID until release clears
        // it.
        hashMap.put("Login_ID", generateLoginId());
        hashMap.put("USERID", userId);
        hashMap.put("Operation_System", "Android");
        hashMap.put("os_version", Build.VERSION.RELEASE);
        hashMap.put("Device_Type", android.os.Build.MODEL);
        hashMap.put("Manufacturer", android.os.Build.BRAND);
        hashMap.put("imei", imei);
        hashMap.put("Resolution", resolution);
        hashMap.put("Network", network);
        hashMap.put("l", AnalyticsTracker.getCountryCode());
        hashMap.put("app_v", appVersion);
        hashMap.put("marketid", String.valueOf(AppKeyProvider.getMarketId()));
        hashMap.put("mac", macAddress);
        // A key from AppKeyProvider other than "none" wins. Otherwise the key set through setAppKey
        // is used, with null replaced by "none".
        String appKey_scn = AppKeyProvider.getAppKey();
        if (appKey_scn == null || appKey_scn.equals("none"))
        {

            if (appKey == null)
            {
                appKey = "none";
            }
            hashMap.put("appkey", appKey);
        }
        else
        {
            hashMap.put("appkey", appKey_scn);
        }
        hashMap.put("ftime", AnalyticsUtil.getFirstTime(context));

    }

    /**
     * 产生并缓存登录ID<YYYYMMddHHmmss+随机数>
     * 
     * @return
     */
    final String generateLoginId()
    {
        // Built once and cached; release() resets the cache so the next call makes a new id.
        if (this.loginId != null)
        {
            return this.loginId;
        }
        else
        {
            StringBuffer stringBuffer = new StringBuffer();
            StringBuilder yyyyMMddHHmmssStringBuilder = new StringBuilder();
            StringBuilder logIdBuilder = new StringBuilder();

            // Each field below is zero-padded to two digits, so a four-digit year gives 14 digits;
            // Calendar.MONTH counts from 0, hence the +1, so month index 2 becomes 03.
            long currentTime = System.currentTimeMillis();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(currentTime);
            int Year = cal.get(Calendar.YEAR);// 获取年份
            int Month = cal.get(Calendar.MONTH) + 1;// 获取月份
            int Day = cal.get(Calendar.DAY_OF_MONTH);// 获取日
            int Hour = cal.get(Calendar.HOUR_OF_DAY);// 小时
            int Minute = cal.get(Calendar.MINUTE);// 分
            int Second = cal.get(Calendar.SECOND);// 秒
            logIdBuilder.append(Year);
            if (Month < 10) logIdBuilder.append("0").append(Month);
            else
                logIdBuilder.append(Month);
            if (Day < 10) logIdBuilder.append("0").append(Day);
            else
                logIdBuilder.append(Day);
            if (Hour < 10) logIdBuilder.append("0").append(Hour);
            else
                logIdBuilder.append(Hour);
            if (Minute < 10) logIdBuilder.append("0").append(Minute);
            else
                logIdBuilder.append(Minute);
            if (Second < 10) logIdBuilder.append("0").append(Second);
            else
                logIdBuilder.append(Second);
            yyyyMMddHHmmssStringBuilder.append(logIdBuilder.toString());

            Random ran = new Random();
            // The random 0 to 999 is appended without padding, so the full id has 15 to 17 digits:
            // 7 adds one digit, 512 adds three.
            int rand = ran.nextInt(1000);
            loginId = stringBuffer.append(yyyyMMddHHmmssStringBuilder.append(new StringBuffer().append(rand).toString()).toString()).toString();
            return loginId;

        }
    }

    public final void trackEvent(String eventid, String eventType)
    {
        if (eventMap == null) eventMap = new HashMap();
        // An id still in eventMap is ignored until endEvent removes it, so repeated calls for an
        // open event build and store nothing.
        if (eventMap.get(eventid) == null)
        {
            HashMap hashMap = new HashMap();
            fillCommonParams(hashMap, context);

            hashMap.put("ACTION_TYPE", eventType);
            hashMap.put("EventId", eventid);
            // playId is 1 only when this map was the first one the tracker built; then referer is
            // forced to none.
            if (playId != 1)
            {
                hashMap.put("referer", referer);// 记录引用地址
            }
            else
            {
                hashMap.put("referer", "none");
            }
            referer = eventid;
            // The stored map is the one passed to sendEvent, so the doid put there stays in it
            // when endEvent later sends it.
            eventMap.put(eventid, hashMap);
            // 不论事件还是状态都发送
            sendEvent(hashMap);
        }
    }

    /**
     * 记录带属性的事件
     */
    public final void trackEventWithAttributes(String eventid, String eventType, HashMap attributeMap)
    {
        // Same flow as trackEvent, plus an attribute field holding the attribute map as JSON, or
        // none when that map is null.
        String attributeJSON = "none";
        HashMap hashMap = new HashMap();
        if (eventMap == null) eventMap = new HashMap();
        // 事件只发送一次
        if (eventMap.get(eventid) == null)
        {
            if (attributeMap != null)
            {
                attributeJSON = toJson(attributeMap);
            }
            fillCommonParams(hashMap, context);

            hashMap.put("ACTION_TYPE", eventType);
            hashMap.put("EventId", eventid);
            hashMap.put("attribute", attributeJSON);
            if (playId != 1)
            {
                hashMap.put("referer", referer);// 引用地址
            }
            else
            {
                hashMap.put("referer", "none");
            }
            referer = eventid;
            eventMap.put(eventid, hashMap);
            // 不论事件还是状态都发送
            sendEvent(hashMap);
        }
    }

    /**
     * 结束一个事件并发送
     * 
     * @param referer
     */
    public final void endEvent(String referer)
    {
        if (referer == null || referer.length() == 0 || referer.equals("")) { return; }
        endTimestamp = AnalyticsTracker.getCurrentDateTime();
        if (eventMap != null)
        {
            // An id that is not open is still removed from the map, and no event is sent for it.
            HashMap event = (HashMap) eventMap.get(referer);

            if (event != null)
            {
                // 获得durtion时长
                String durtionTime = TimeUtil.getDuration((String) event.get("STARTDT"), endTimestamp.toString());
                // 结束时间
                if (endTimestamp != null)
                {
                    event.put("STOPDT", endTimestamp.toString());
                }
                // Maps without a url field get none here.
                if (event.get("url") == null)
                    event.put("PRG_Content_Stopdt", "none");
                else
                {
                    event.put("PRG_Content_Stopdt", endTimestamp);
                }
                event.put("length", durtionTime);
                // Play_ID and login id still match the row sendEvent made, so UploadTask finds
                // that row and replaces its status -2 with the post result.
                send(event);
            }
            // 清除事件记录
            eventMap.remove(referer);
        }
    }

    /**
     * 记录自定义事件
     */
    protected final void customEvent(Context context, String name)
    {
        // Unlike trackEvent, this is posted at once, needs no endEvent and always carries the
        // current referer.
        HashMap event = new HashMap();
        fillCommonParams(event, context);
        event.put("EventId", name);
        event.put("referer", referer);
        event.put("ACTION_TYPE", "Custom_Event");
        referer = name;
        send(event);

    }

    /**
     * 记录自定义事件，需要传入该事件的环境和属性对象哈希表
     */
    protected final void customEventWithAttributes(Context context, String name, HashMap attributeMap)
    {
        HashMap event = new HashMap();
        String attributeJSON = "none";
        if (attributeMap != null)
        {
            attributeJSON = toJson(attributeMap);
        }
        event.put("EventId", name);
        event.put("attribute", attributeJSON);
        fillCommonParams(event, context);
        event.put("EventId", name);
        event.put("referer", referer);
        event.put("ACTION_TYPE", "Custom_Event");
        referer = name;
        send(event);
    }

    /**
     * 发送崩溃信息
     */

    protected final void reportCrash(Context context, String exceptionStr)
    {

        // Builds a crashInfo event with the length since sendAppStart, as sendExit does, then sets
        // crashed before queuing it, so its UploadTask also posts the rows with status -2 and
        // releases the tracker.
        HashMap event = new HashMap();
        fillCommonParams(event, context);
        stopTime = AnalyticsTracker.getCurrentDateTime();
        if (startTime != null)
        {
            duration = TimeUtil.getDuration(startTime, stopTime);
        }

        event.put("ACTION_TYPE", "crashInfo");
        event.put("exceptionMessage", exceptionStr);
        event.put("STOPDT", stopTime);
        event.put("referer", referer);
        event.put("length", duration);
        // 标记后上传未发送的数据
        crashed = true;
        // 不论事件还是状态都发送
        send(event);

    }

    protected static void setAppKey(String appKey)
    {
        // Static, so the key applies to every tracker; fillCommonParams turns null into none.
        EventTracker.appKey = appKey;
    }

    /**
     * 异常捕获，可在异常捕获处直接调用该函数
     */
    protected final void reportException(Context context, String stackLog)
    {
        // Same crashInfo type as reportCrash, but without timing and without setting crashed, so
        // stored rows with status -2 are left in place.
        HashMap event = new HashMap();
        fillCommonParams(event, context);
        event.put("ACTION_TYPE", "crashInfo");
        event.put("exceptionMessage", stackLog);
        event.put("referer", referer);
        send(event);
    }

    /* 退出清理内存 */
    public final void release()
    {
        // Closes the database after removing the rows with status 1000, forgets open events and
        // the login id; dbOperator returns neutral values until init runs again.
        if (debug) Log.i("StatsTracker", "analytic s  release ");
        dbOperator.close();
        if (eventMap != null) eventMap.clear();
        loginId = null;

    }

}
