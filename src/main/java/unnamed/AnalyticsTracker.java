/*
 * Gathers device, network and session details once at construction and turns them into analytics
 * records, which are handed to a TaskQueue as tasks rather than sent inline. A view log is opened
 * with openViewLog or startViewLog and held in activeViews under its activity string. stopViewLog
 * then completes it by adding the stop time and length, and passes it to sendCsmRequest. Event
 * records from sendEventWithCount and sendEventDuration go through sendRequest instead. playCount,
 * lastAction, currentView and eventCount are instance state shared by these methods, so call order
 * decides the Play_ID, referer, View and event number that are sent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public final class AnalyticsTracker {

    public static final int PLAY = 0x01;
    public static final int QUIT = 0x02;
    public static final int PAUSE = 0x03;
    public static final int STOP = 0x02;
    public static final int ALLCHANNELLIST = 0x03;
    public static final int EPG = 0x04;
    public static final int RECENTLY = 0x05;
    public static final int MYFAV = 0x06;
    public static final int PLAYINGFAV = 0x07;
    public static final int SEARCH = 0x08;
    public static final int CHANNELLIST = 0x02;
    public static final int APPLICATION = 0x0a; // 10
    public static final int PLAYINGALLCH = 0x0a; // 10
    public static final int SINAKANDIAN = 0x0b; // 11
    public static final int MYRESERVE = 0x0c; // 12
    public static final int CHDETAIL = 0x0d; // 13
    public static final int RECOMMENDED = 0x01; // 1
    public static final int VIDO = 0x14; // 20

    /**
     * deviceID
     */
    public String deviceId;
    /**
     * getSessionId sets this to the session id, and every view log sends it as Login_ID.
     */
    public String loginId;
    public Context context;
    /**
     * Channel-list name taken from PlayerEnvironment at construction; it becomes the prefix of
     * appVersion.
     */
    public String countryCode;
    /**
     * Open view logs, keyed by action.
     */
    public HashMap activeViews;

    public long pauseTime;
    /**
     * Subtracted from startTime to give the middle number of the en field in sendEventWithCount.
     */
    public long lastTime;
    /**
     * Base time in milliseconds for the gap in sendEventWithCount and for the stay time in
     * sendEventDuration.
     */
    public long startTime;
    /**
     * Endpoint that SyncRequestTask passes to AnalyticsHttp.sendForResult for every pending
     * view-log map.
     */
    String apiUrl = "http://analytics.service-a.example/csm/api.php?a=saveAction&data=";
    /**
     * Shared by every task this tracker enqueues; the constructor creates it, and sendRequest and
     * sendCsmRequest create it again only if it is null.
     */
    TaskQueue taskQueue = null;
    /**
     * When true, SyncRequestTask shuts the task queue down after its send pass.
     */
    public boolean flushOnSend;
    public int eventCount = 0;// event sequence number.
    /**
     * This field, wifiInfo and macAddress are written by WifiInfoTask when the queue runs it, so
     * they can still be null while the first view logs are built.
     */
    WifiManager wifiManager = null;
    WifiInfo wifiInfo = null;
    /** mac address */
    String macAddress;

    /**
     * last action for determine pre-page.
     */
    public String lastAction;
    /**
     * Counts the view logs opened by openViewLog and startViewLog; the count is sent as Play_ID,
     * and a value of 1 marks the first log, which gets referer "none".
     */
    public int playCount;
    /**
     * Last time taken by stopViewLog, in formatDateTime form.
     */
    private String stopDateTime;
    /**
     * Start time of the most recently opened log; each log map keeps its own copy under STARTDT,
     * and that copy is what stopViewLog uses.
     */
    private String startDateTime;
    /**
     * Built once by getSessionId and then reused for the life of the tracker.
     */
    public String sessionId;
    /**
     * Last activity opened with a type other than "event"; it is sent as View, so event logs
     * report the screen they happened on.
     */
    private String currentView = "none";
    /**
     * Comes from getApn at construction, so it is "none" when there is no active network or no
     * extra info.
     */
    private String accessPoint;
    /**
     * Display size as width x height, e.g. a 720 by 1280 display gives "720x1280".
     */
    public String resolution;
    /**
     * countryCode followed by the package versionName; it stays null if the package lookup throws.
     */
    public String appVersion;
    /**
     * View-log maps not yet delivered; SyncRequestTask appends to this list and retries every
     * entry on each run.
     */
    public ArrayList pendingRequests = null;
    /** network type */
    public String networkType;
    /**
     * Holds the duration from the last call to calcDuration that parsed both times; it is kept
     * across calls.
     */
    private StringBuilder durationBuilder;
    /**
     * Keys of the view-log maps; the string values are the field names sent.
     */
    private static final String CLIENT_STARTDT = "STARTDT";
    private static final String CLIENT_STOPDT = "STOPDT";
    private static final String ACTION_TYPE = "ACTION_TYPE";
    private static final String VIEWLOG_TYPE = "VIEWLOG_TYPE";
    private static final String REFERER = "referer";

    private static final String DEVICE_TYPE = "Device_Type";
    private static final String Manufacturer = "Manufacturer";
    private static final String USERID = "USERID";
    private static final String LOGIN_ID = "Login_ID";
    private static final String DURATION = "length";
    private static final String PLAY_ID = "Play_ID";
    private static final String VIEW = "View";
    private static final String ACCESS_POINT = "Access_Point";
    private static final String ERRORCODE = "ErrorCode";
    private static final String OPERATION_SYSTEM = "Operation_System";
    private static final String OS_VERSION = "os_version";
    private static final String NETWORK = "Network";
    private static final String APP_V = "app_v";
    private static final String COST = "cost";
    private static final String RESOLUTION = "Resolution";
    private static final String PRG_CONTENT_STARTDT = "PRG_Content_Startdt";
    private static final String PRG_CONTENT_STOPDT = "PRG_Content_Stopdt";
    private static final String PRG_CONTENT_LENGTH = "PRG_Content_Length";

    private static final String L = "l";
    private static final String Dname = "Dname";
    private static final String IMEI = "imei";

    /**
     * Collects the fixed values that every log reuses; only the Wi-Fi details are looked up later,
     * by a task queued here.
     */
    public AnalyticsTracker(Context context) {
        this.context = context;
        this.deviceId = loadDeviceId(context);
        // Falls back to "" when PlayerEnvironment has no channel-list name, so appVersion never
        // starts with "null".
        this.countryCode = (PlayerEnvironment.getChannelListName() == null) ? ""
                : PlayerEnvironment.getChannelListName();

        pendingRequests = new ArrayList();
        // lastAction starts as "none", and playCount starts at 0, so the first opened log gets
        // Play_ID 1.
        lastAction = "none";
        playCount = 0;

        // network
        networkType = getNetworkType(context);

        // Wifi info
        if (taskQueue == null) {
            taskQueue = new TaskQueue("analytics");
        }
        // Queued instead of run inline, so macAddress is set only when the queue runs this task;
        // logs built before then leave out the mac field.
        taskQueue.enqueue(new WifiInfoTask(this));

        this.accessPoint = getApn(context);
        if (this.accessPoint == null) {
            this.accessPoint = "none";
        }

        // Display
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        StringBuilder sb = new StringBuilder();
        sb.append(display.getWidth()).append("x").append(display.getHeight());
        this.resolution = sb.toString();

        // IMEI
        this.imei = getImei(context);
        if (this.imei == null) {
            this.imei = "none";
        }

        // App version
        PackageManager manager;

        try {
            manager = context.getPackageManager();
            PackageInfo info = manager
                    .getPackageInfo(context.getPackageName(), 0);
            // E.g. a channel-list name "X" and versionName "1.4" give "X1.4"; with no channel-list
            // name the result is just the versionName.
            this.appVersion = countryCode + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays unset
        }

    }

    /**
     * Reads and writes the same "device" preference as loadDeviceId, so this static call and the
     * constructor agree on one stored id; see loadDeviceId for how a new id is made.
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        SharedPreferences savedDeviceId = context.getSharedPreferences(
                "device", 0);
        deviceId = savedDeviceId.getString("deviceId", null);
        if (deviceId == null) {
            String seed = createSeed();
            try {
                deviceId = UUID.nameUUIDFromBytes(seed.getBytes("UTF-8"))
                        .toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            saveDeviceId(context, deviceId);
        }
        return deviceId;
    }

    /**
     * Refreshes the marketId field from AppKeyProvider; openViewLog and startViewLog send that
     * field as marketid.
     */
    public final String getMarketId() {

        marketId = String.valueOf(AppKeyProvider.getMarketId());
        return marketId;
    }

    /**
     * Caches the TelephonyManager device id in the "imei" preferences, so the telephony service is
     * asked only when nothing is stored yet.
     */
    public static String getImei(Context context) {
        String imei = null;
        SharedPreferences savedimei = context.getSharedPreferences("imei", 0);
        imei = savedimei.getString("imei", null);

        if (imei == null) {
            // The value read here is written back with commit, so later calls read it from
            // preferences.
            imei = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            SharedPreferences imeisp = context.getSharedPreferences("imei", 0);
            SharedPreferences.Editor editor = imeisp.edit();
            editor.putString("imei", imei);
            editor.commit();
        }
        return imei;

    }

    /**
     * Get the network type.
     */
    public static String getNetworkType(Context context) {
        // Returns the type name of the active network, such as WIFI or MOBILE, or "none" when
        // there is no active network.
        String networkType = "none";
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            networkType = info.getTypeName();
        }

        return networkType;
    }

    /**
     * Get the ACCESS_POINT type.
     */
    public static String getApn(Context context) {
        // Returns the extra info of the active network, which for mobile data is the access point
        // name; the result is "none" when there is no active network or it reports no extra info.
        String apn = "none";

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivity.getActiveNetworkInfo();

        if (info != null) {
            apn = info.getExtraInfo();
            if (apn == null) {
                apn = "none";
            }
        }

        return apn;
    }

    /**
     * Send count event.
     */
    public final void sendEventWithCount(String action, String label, int value) {
        HashMap parameters = new HashMap();
        parameters.put("v", "1");
        parameters.put("tt", "ev");
        parameters.put("n", randomSuffix());
        parameters.put("id", deviceId);
        // getSessionId creates the session id on first use, and this also sets loginId.
        parameters.put("sid", getSessionId());

        parameters.put("uid", action);
        parameters.put("eg", "20");
        // ea is "1" here and "2" in sendEventDuration; the other header fields are built the same
        // way in both.
        parameters.put("ea", "1");
        parameters.put("el", label);
        StringBuffer sb2 = new StringBuffer();
        // eventCount is raised first, so the first count event of a tracker sends 1. en joins the
        // count, the startTime-lastTime gap and value; e.g. count 3, startTime 5000, lastTime 2000
        // and value 7 give "3,3000,7".
        eventCount++;
        sb2.append(eventCount).append(",").append(startTime - lastTime)
                .append(",").append(value);
        parameters.put("en", sb2.toString());
        // Uses the network type cached at construction, while sendEventDuration reads it again.
        parameters.put("nt", networkType);
        sendRequest(parameters);
    }

    /**
     * Send duration event.
     */
    public final void sendEventDuration(String action, String label) {

        HashMap parameters = new HashMap();
        parameters.put("v", "1");
        parameters.put("tt", "ev");
        parameters.put("n", randomSuffix());
        parameters.put("id", deviceId);
        parameters.put("sid", getSessionId());

        parameters.put("uid", action);
        parameters.put("eg", "20");
        parameters.put("ea", "2");
        parameters.put("el", label);
        StringBuffer sb = new StringBuffer();
        // Milliseconds since startTime. eventCount is not raised here, so a duration event carries
        // the number of the latest count event, e.g. "3,4500,0".
        long stayTime = System.currentTimeMillis() - startTime;
        sb.append(eventCount).append(",").append(stayTime).append(",0");
        parameters.put("en", sb.toString());
        parameters.put("nt", getNetworkType(this.context));
        sendRequest(parameters);
    }

    /**
     * Only enqueues an HttpSendTask; the task keeps a reference to this same map rather than its
     * own copy.
     */
    public final void sendRequest(HashMap params) {
        if (taskQueue == null) {
            taskQueue = new TaskQueue("analytics");
        }

        taskQueue.enqueue(new HttpSendTask(this, params));

    }

    /**
     * Enqueues a SyncRequestTask and returns 0 at once; delivery and retry happen inside the task,
     * so the return value says nothing about the send.
     */
    public final int sendCsmRequest(HashMap params) {
        if (taskQueue == null) {
            taskQueue = new TaskQueue("analytics_csm");
        }

        taskQueue.enqueue(new SyncRequestTask(this, params));

        return 0;
    }

    /**
     * Get the country code.
     */
    public static String getCountryCode() {
        String countyCode = null;

        // The country is "" for a locale without a region, and "" is then sent as is.
        countyCode = Locale.getDefault().getCountry();
        if (countyCode == null) {
            return null;
        } else {
            return countyCode;
        }
    }

    /**
     * Returns a value from 0 to 999 with no padding, e.g. 7 gives "7"; it is used for the n field
     * and in device-id seeds.
     */
    public static String randomSuffix() {
        Random r = new Random();
        int num = r.nextInt(1000);
        StringBuffer sb = new StringBuffer();
        sb.append(num);
        return sb.toString();
    }

    /**
     * Returns the id stored under "deviceId" in the "device" preferences. When none is stored, it
     * makes a name-based UUID from a time-plus-random seed and saves it with commit, so later
     * calls and new trackers reuse it.
     */
    private static String loadDeviceId(Context context) {
        String deviceId = null;
        SharedPreferences savedDeviceId = context.getSharedPreferences(
                "device", 0);
        deviceId = savedDeviceId.getString("deviceId", null);
        if (deviceId == null) {
            String seed = createSeed();
            try {
                deviceId = UUID.nameUUIDFromBytes(seed.getBytes("UTF-8"))
                        .toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            saveDeviceId(context, deviceId);
        }
        return deviceId;
    }

    /**
     * Current milliseconds followed by randomSuffix with no separator, e.g. millis 123456 and
     * suffix 42 give "12345642".
     */
    private static String createSeed() {
        StringBuffer sb = new StringBuffer();
        sb.append(System.currentTimeMillis()).append(randomSuffix());
        return sb.toString();
    }

    private static void saveDeviceId(Context context, String deviceId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "device", 0).edit();
        editor.putString("deviceId", deviceId);
        editor.commit();
    }

    /**
     * Built from the local time of the first call as yyyyMMddHHmmss, with each part zero-padded;
     * e.g. hour 9, minute 5 and second 3 end in "090503". Later calls return the cached value.
     */
    public final String getSessionId() {
        if (sessionId != null) {
            return sessionId;
        }

        StringBuffer sb = new StringBuffer();
        StringBuilder builder = new StringBuilder();
        long curTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(curTime);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int sencond = calendar.get(Calendar.SECOND);

        builder.append(year);
        if (month < 10) {
            builder.append("0").append(month);
        } else {
            builder.append(month);
        }
        if (day < 10) {
            builder.append("0").append(day);
        } else {
            builder.append(day);
        }
        if (hour < 10) {
            builder.append("0").append(hour);
        } else {
            builder.append(hour);
        }
        if (minute < 10) {
            builder.append("0").append(minute);
        } else {
            builder.append(minute);
        }
        if (sencond < 10) {
            builder.append("0").append(sencond);
        } else {
            builder.append(sencond);
        }
        sb.append(builder.toString());
        sessionId = sb.toString();
        // The session id also serves as the login id sent in view logs.
        loginId = sessionId;
        return sessionId;
    }

    /**
     * Local time in formatDateTime's form, which calcDuration can parse back.
     */
    public static String getCurrentDateTime() {
        long curTime = System.currentTimeMillis();
        return formatDateTime(curTime).toString();
    }

    /**
     * Writes yyyy-MM-dd HH:mm:ss:SSS, the exact pattern calcDuration parses, so the two must
     * change together. Milliseconds are padded to three digits, e.g. 7 becomes ":007" and 45
     * becomes ":045".
     */
    private static String formatDateTime(long time) {
        StringBuilder builder = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int sencond = calendar.get(Calendar.SECOND);
        int millisecond = calendar.get(Calendar.MILLISECOND);

        builder.append(year);
        if (month < 10) {
            builder.append("-0").append(month);
        } else {
            builder.append("-" + month);
        }
        if (day < 10) {
            builder.append("-0").append(day);
        } else {
            builder.append("-" + day);
        }
        if (hour < 10) {
            builder.append(" 0").append(hour);
        } else {
            builder.append(" " + hour);
        }
        if (minute < 10) {
            builder.append(":0").append(minute);
        } else {
            builder.append(":" + minute);
        }
        if (sencond < 10) {
            builder.append(":0").append(sencond);
        } else {
            builder.append(":" + sencond);
        }
        if (millisecond < 10) {
            builder.append(":00").append(millisecond);
        } else if (millisecond < 100) {
            builder.append(":0" + millisecond);
        } else {
            builder.append(":" + millisecond);
        }
        return builder.toString();
    }

    public String libs;

    /**
     * Set by getMarketId; view logs send it as marketid.
     */
    public String marketId;

    public String appkey;

    public String errorMsg;

    /**
     * Set from getImei in the constructor, and "none" when no device id is available.
     */
    public String imei;

    /**
     * Session start time (getCurrentDateTime form), set by PlayerEnvironment.initialize and
     * cleared after the exit log.
     */
    public String sessionStartTime;
    /**
     * Session stop time, set by PlayerEnvironment.shutdown for the exit log.
     */
    public String sessionStopTime;
    /**
     * Session length in seconds (calcDuration of sessionStartTime and sessionStopTime), sent as the
     * exit log's length.
     */
    public String sessionLength;

    /**
     * The network operator's name, "" when the device reports none.
     */
    public static String getOperator(Context context) {
        return ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    /**
     * Builds the full start record for activity from device, network and logInfo values and stores
     * it in activeViews; nothing is sent until stopViewLog completes it. A second call for an
     * activity that is still open does nothing, and playCount does not rise.
     */
    public final void openViewLog(String activity, String type,
            ViewLogInfo logInfo) {
        // Created lazily, so activeViews stays null until the first log is opened.
        if (activeViews == null) {
            activeViews = new HashMap();
        }

        // if no view then use this one.
        if (activeViews.get(activity) == null) {
            playCount++;
            if (logInfo == null) {
                // A default ViewLogInfo lets the field checks below run without null tests.
                logInfo = new ViewLogInfo();
            }

            String playID = Integer.toString(playCount);

            HashMap parameters = new HashMap();
            startDateTime = getCurrentDateTime();
            parameters.put(CLIENT_STARTDT, this.startDateTime.toString());
            parameters.put(PLAY_ID, playID);
            parameters.put(VIEWLOG_TYPE, type);
            parameters.put(ACTION_TYPE, activity);

            // Network info.
            parameters.put(ACCESS_POINT, accessPoint);

            // User info.
            parameters.put(LOGIN_ID, loginId);
            parameters.put(USERID, deviceId);

            // Device info.
            parameters.put(OPERATION_SYSTEM, "Android");
            parameters.put(OS_VERSION, Build.VERSION.RELEASE);
            parameters.put(DEVICE_TYPE, Build.MODEL);
            parameters.put(Manufacturer, Build.BRAND);

            if (this.imei == null) {
                parameters.put(IMEI, "none");
            } else {

                parameters.put(IMEI, this.imei);
            }

            // mac is added only after WifiInfoTask has run and found an address.
            if (macAddress != null) {
                parameters.put("mac", macAddress);
            }

            // Screen info.
            if (!type.equals("event")) {
                // Event-type logs keep the previous View, so they are credited to the screen that
                // was current when they happened.
                currentView = activity;
            }

            parameters.put(VIEW, currentView);
            parameters.put(RESOLUTION, resolution);

            // Network.
            parameters.put(NETWORK, networkType);

            // Country.
            parameters.put(L, getCountryCode());

            // Content info.
            if (logInfo.url != null) {
                parameters.put("url", logInfo.url);
            }

            // Content length and cost are always "none" in these logs.
            parameters.put(PRG_CONTENT_LENGTH, "none");

            // Version.
            parameters.put(APP_V, appVersion);

            parameters.put("marketid", marketId);
            parameters.put("appkey", AppKeyProvider.getAppKey());

            // Cost.
            parameters.put(COST, "none");

            // The first log of this tracker has no referer; each later log names the previously
            // opened activity, whatever its type.
            if (playCount != 1) {
                parameters.put(REFERER, lastAction);
            } else {
                parameters.put(REFERER, "none");
            }
            // dIndex is zero-based and sent one-based, e.g. index 0 sends did "1", and -1 means no
            // value. startViewLog sends its did unchanged.
            if (logInfo.dIndex != -1) {
                parameters.put("did", String.valueOf(logInfo.dIndex + 1));
            }

            if (logInfo.dName != null) {
                parameters.put(Dname, logInfo.dName);
            }

            // -1 marks an absent cpId or videoId, and 0 marks an absent video time or error code;
            // absent values are left out of the map.
            if (logInfo.cpId != -1) {
                parameters.put("cpid", String.valueOf(logInfo.cpId));
            }

            if (logInfo.videoId != -1) {
                parameters.put("videoid", String.valueOf(logInfo.videoId));
            }

            if (logInfo.videoName != null) {
                parameters.put("videoname", logInfo.videoName);
            }
            String formatTime;
            if (logInfo.videoStartTime != 0L) {
                formatTime = formatDateTime(logInfo.videoStartTime);
                if (formatTime != null) {
                    parameters.put("vstartdt", formatTime);
                }
            }
            if (logInfo.videoStopTime != 0L) {
                formatTime = formatDateTime(logInfo.videoStopTime);
                if (formatTime != null) {
                    parameters.put("vstopdt", formatTime);
                }
            }
            if (logInfo.libs != null) {
                parameters.put("libs", logInfo.libs);
            }

            if (logInfo.errorCode != 0) {
                parameters.put(ERRORCODE, String.valueOf(logInfo.errorCode));
            }
            // Recorded after the referer has been taken, so the next log refers to this one.
            lastAction = activity;
            activeViews.put(activity, parameters);
        }
    }

    /**
     * A shorter form of openViewLog that takes url, did and Dname directly. It also records
     * PRG_Content_Startdt and URL-encodes the url, but it never adds cpid, video fields, libs or
     * an error code.
     */
    public final void startViewLog(String activity, String type, String url,
            int did, String Dname) {

        if (activeViews == null) {
            activeViews = new HashMap();
        }

        // if no view then use this one.
        if (activeViews.get(activity) == null) {
            playCount++;

            String playID = Integer.toString(playCount);

            HashMap parameters = new HashMap();
            startDateTime = getCurrentDateTime();
            parameters.put(CLIENT_STARTDT, this.startDateTime.toString());
            parameters.put(PLAY_ID, playID);
            parameters.put("marketid", marketId);
            parameters.put("appkey", AppKeyProvider.getAppKey());
            parameters.put(VIEWLOG_TYPE, type);
            parameters.put(ACTION_TYPE, activity);
            // Because the url key is always present here, stopViewLog sets PRG_Content_Stopdt to
            // the real stop time for these logs.
            parameters.put("url", URLEncoder.encode(url));
            parameters.put(USERID, deviceId);
            parameters.put(LOGIN_ID, this.loginId);
            // Device info.
            parameters.put(OPERATION_SYSTEM, "Android");
            parameters.put(OS_VERSION, Build.VERSION.RELEASE);
            parameters.put(DEVICE_TYPE, Build.MODEL);
            parameters.put(Manufacturer, Build.BRAND);

            // did is sent as given, without openViewLog's +1.
            if (did != -1) {
                parameters.put("did", String.valueOf(did));
            }
            if (Dname != null) {
                parameters.put("Dname", Dname);
            }

            if (this.imei == null)
                parameters.put(IMEI, "none");
            else {
                parameters.put(IMEI, this.imei);
            }
            if (macAddress != null) {
                parameters.put("mac", macAddress);
            }
            if (!type.equals("event")) {
                currentView = activity;
            }
            parameters.put(VIEW, currentView);
            parameters.put(ACCESS_POINT, accessPoint);
            parameters.put(RESOLUTION, resolution);
            // Network.
            parameters.put(NETWORK, networkType);
            // Country.
            parameters.put(L, getCountryCode());
            // Version
            parameters.put(APP_V, this.appVersion);
            parameters.put(PRG_CONTENT_LENGTH, "none");

            parameters.put(PRG_CONTENT_STARTDT, this.startDateTime.toString());
            // Cost.
            parameters.put(COST, "none");
            if (playCount != 1) {
                parameters.put(REFERER, lastAction);
            } else {
                parameters.put(REFERER, "none");
            }

            lastAction = activity;

            activeViews.put(activity, parameters);
        }
    }

    /**
     * Completes and sends the open log for activity: it adds STOPDT, PRG_Content_Stopdt and the
     * length, hands the map to sendCsmRequest, and drops it from activeViews so the activity can
     * be opened again. A null or empty name returns at once.
     */
    public final void stopViewLog(String activity) {
        if (activity == null || activity.length() == 0
                || activity.equals("")) {
            return;
        }
        // Taken before the lookup, so stopDateTime changes even when activity has no open log.
        stopDateTime = getCurrentDateTime();

        if (activeViews != null) {
            HashMap log = (HashMap) activeViews.get(activity);
            if (log != null) {
                // E.g. a start at ...:10:000 and a stop at ...:12:500 give a length of "2.5".
                String duration = calcDuration(((String) log
                        .get(CLIENT_STARTDT)), this.stopDateTime.toString());

                if (stopDateTime != null) {
                    log.put(CLIENT_STOPDT, this.stopDateTime.toString());
                }
                // Logs opened without a url record "none" here.
                if (log.get("url") == null) {
                    log.put(PRG_CONTENT_STOPDT, "none");
                } else {
                    log.put(PRG_CONTENT_STOPDT, this.stopDateTime);
                }
                log.put(DURATION, duration);
                // The queued task holds this same map, so removing it from activeViews below does
                // not stop its delivery.
                sendCsmRequest(log);
            }
            activeViews.remove(activity);
        }
    }

    /**
     * Parses both times with the pattern formatDateTime writes and returns the difference in
     * seconds as a decimal string, e.g. three whole seconds give "3.0"; a stop before the start
     * gives a negative value.
     */
    public final String calcDuration(String starttime, String stoptime) {
        DateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss:SSS");
        try {
            Date startdt = format.parse(starttime);
            Date stopdt = format.parse(stoptime);

            // duration in seconds
            double allmilidate = (stopdt.getTime() - startdt.getTime()) / 1000.0;
            StringBuilder sb = new StringBuilder();
            sb.append(allmilidate);

            durationBuilder = sb;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // On a ParseException nothing new is stored, so the value from the last successful call is
        // returned, or null if no call has succeeded.
        return durationBuilder == null ? null : durationBuilder.toString();
    }
}
