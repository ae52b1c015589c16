/*
 * Process-wide holder for a video player SDK: initialize builds one static instance, and static
 * getters hand out its lazily built device, display and configuration data, request queue,
 * download manager and caches, returning null, empty or zero when no instance exists. initialize
 * also sends start analytics, registers the video and audio engine receivers and starts CPU
 * detection. shutdown sends exit analytics, unregisters the receivers and calls releaseResources
 * before dropping the instance. Channel lists load asynchronously: loadList enqueues a request and
 * parks PlaylistCallbacks, and PlayerListCallback later stores the result and calls
 * notifyListeners. Static layout and view fields sit outside the instance and are cleared by
 * releaseResources.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import galmevel.manager.EpgUpdateManager;
import galmevel.push.PushMessageService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public final class PlayerEnvironment {

    /**
     * The single live environment; null before initialize and after shutdown, and most static
     * accessors return null, empty or zero while it is null.
     */
    static PlayerEnvironment instance;
    /**
     * Counter behind nextPlayId; starts at 0 for each new instance.
     */
    private int playCount;
    Context context;
    /**
     * User-agent string read from a WebView on the first getUserAgent call and nulled by
     * releaseResources.
     */
    private String userAgent;
    private ContentCache contentCache;
    private DisplayInfo displayInfo;
    private FavoriteManager favoriteManager;
    /**
     * Channel list from the last successful load; while it is null, loadList sends a new request.
     * Read and written under this object's lock.
     */
    private ArrayList listCache;
    private JSONObject jsonCache;
    private SdkConfig sdkConfig;
    private AppSettings deviceInfo;
    /**
     * Category list taken from the latest channel-list response by PlayerListCallback.
     */
    private ArrayList pendingList;
    /**
     * PlaylistCallbacks waiting for listCache; notifyListeners calls each and then empties the
     * list.
     */
    private ArrayList pendingCallbacks;
    private RequestQueue requestQueue;
    private EpgUpdateManager epgManager;
    private CacheFileManager downloadManager;
    private AnalyticsTracker statsHelper;
    /**
     * Raised by each acquire call and set to 0 by releaseResources.
     */
    private int activeCount;
    private ChannelListCallback callback;
    private static String categoryName;
    /**
     * Keeps initialize from registering the two receivers twice and shutdown from unregistering
     * receivers that were never registered.
     */
    private boolean receiversRegistered;
    private AdStore adStore;
    private ListInfo listInfo;
    private static SdkHandler sdkHandler = new DefaultSdkHandler();
    private boolean auxFlag;
    /**
     * Set once startCacheUpdate launches its task, so the cache refresh runs at most once per
     * instance.
     */
    private boolean startedTask;
    private String channelListName;
    /**
     * Last message dialog opened by showChannelDialog; checked so a second dialog is not opened
     * while this one is showing.
     */
    private static Dialog dialog = null;
    private static RelativeLayout.LayoutParams videoLayoutParams;
    private static ViewGroup videoLayout;
    private static RelativeLayout.LayoutParams overlayLayoutParams;
    private static ViewGroup overlayLayout;
    private static RelativeLayout.LayoutParams topLayoutParams;
    private static ViewGroup topLayout;
    private static PopupHandler popupView;
    private static KeyHandler bannerView;
    private static SideHandler sideView;
    private static OverlayHandler overlayView;
    private static int videoHeight;
    private static int videoWidth;
    private static boolean fullScreen;
    private static VideoPlayerController listener;
    BroadcastReceiver audioReceiver;
    BroadcastReceiver videoReceiver;

    /**
     * Called only from initialize. The list callback and both receivers keep a reference to this
     * instance; the receivers are registered later by initialize, not here.
     */
    private PlayerEnvironment(Context ctx) {
        playCount = 0;
        favoriteManager = FavoriteManager.getInstance();
        adStore = AdStore.getInstance();
        listCache = null;
        jsonCache = null;
        pendingList = null;
        activeCount = 0;
        receiversRegistered = false;
        auxFlag = false;
        startedTask = false;
        callback = new PlayerListCallback(this);
        videoReceiver = new VideoEngineReceiver(this);
        audioReceiver = new AudioEngineReceiver(this);
        context = ctx;
    }

    /**
     * The WebView is created only on the first call and its user agent cached; initialize makes
     * that first call. Without an instance the result is "".
     */
    public static String getUserAgent() {
        String s;
        if (instance != null) {
            PlayerEnvironment playerenvironment = instance;
            if (playerenvironment.context == null) {
                throw new NullPointerException();
            }
            if (playerenvironment.userAgent == null) {
                playerenvironment.userAgent = (new WebView(playerenvironment.context)).getSettings().getUserAgentString();
            }
            s = playerenvironment.userAgent;
        } else {
            s = "";
        }
        return s;
    }

    /**
     * A null argument leaves listener unchanged, while a cleared weak reference sets listener to
     * null because get returns null.
     */
    static void setListener(WeakReference weakreference) {
        if (weakreference != null) {
            listener = (VideoPlayerController)weakreference.get();
        }
    }

    /**
     * Builds AppSettings once per instance from two PackageInfo lookups and caches it until
     * releaseResources. The first lookup stores versionName in apkUrl, versionCode in updateLevel,
     * the package name in updateNote and the files directory in downloadPath; the second fills
     * channel and appVersion. A failed lookup is only logged, and the partly filled object is
     * still cached and returned.
     */
    private AppSettings loadDeviceInfo() {
        if (deviceInfo == null) {
            if (context == null) {
                throw new NullPointerException();
            }
            if (deviceInfo == null) {
                deviceInfo = new AppSettings();
            }
            try {
                PackageInfo packageinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
                deviceInfo.apkUrl = packageinfo.versionName;
                deviceInfo.updateLevel = packageinfo.versionCode;
                deviceInfo.updateNote = context.getPackageName();
                deviceInfo.downloadPath = context.getFilesDir().getAbsolutePath();
                try {
                    PackageInfo packageinfo1 = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    // channel holds the app's display label, which is also put into an AppStrings
                    // template to set AppSession's clientLabel.
                    deviceInfo.channel = packageinfo1.applicationInfo.loadLabel(context.getPackageManager()).toString();
                    AppSession.getInstance().clientLabel = String.format(AppStrings.getString(79), deviceInfo.channel);
                    deviceInfo.appVersion = packageinfo1.versionName;
                } catch (PackageManager.NameNotFoundException namenotfoundexception) {
                    namenotfoundexception.printStackTrace();
                }
            } catch (PackageManager.NameNotFoundException namenotfoundexception1) {
                namenotfoundexception1.printStackTrace();
            }
        }
        return deviceInfo;
    }

    public static AppSettings getDeviceInfo() {
        return instance == null ? null : instance.loadDeviceInfo();
    }

    /**
     * Creates an empty SdkConfig when none is set, so callers get null only without an instance.
     */
    public static SdkConfig getSdkConfig() {
        SdkConfig config = null;
        if (instance != null) {
            if (instance.sdkConfig == null) {
                instance.sdkConfig = new SdkConfig();
            }
            config = instance.sdkConfig;
        }
        return config;
    }

    public static ContentCache getContentCache() {
        return instance == null ? null : instance.contentCache;
    }

    /**
     * Fills DisplayInfo once from the default display, Build and AnalyticsTracker, then returns
     * the same cached object until releaseResources.
     */
    public static DisplayInfo getDisplayInfo() {
        DisplayInfo displayinfo = null;
        if (instance != null) {
            PlayerEnvironment playerenvironment = instance;
            if (playerenvironment.displayInfo == null) {
                if (playerenvironment.context == null) {
                    throw new NullPointerException();
                }
                if (playerenvironment.displayInfo == null) {
                    playerenvironment.displayInfo = new DisplayInfo();
                }
                DisplayMetrics displaymetrics = new DisplayMetrics();
                ((WindowManager)playerenvironment.context.getSystemService("window")).getDefaultDisplay().getMetrics(displaymetrics);
                int width = displaymetrics.widthPixels;
                int height = displaymetrics.heightPixels;
                // Height comes first, so a screen 480 pixels wide and 800 high gives "800x480".
                playerenvironment.displayInfo.resolution = height + "x" + width;
                // The pixel area picks the level, with the threshold included: 480 x 800 = 384000
                // gives "3", while 240 x 320 = 76800 gives "2".
                if (width * height >= 153600) {
                    playerenvironment.displayInfo.densityLevel = "3";
                } else {
                    playerenvironment.displayInfo.densityLevel = "2";
                }
                playerenvironment.displayInfo.width = width;
                playerenvironment.displayInfo.height = height;
                playerenvironment.displayInfo.manufacturer = Build.MANUFACTURER;
                playerenvironment.displayInfo.osVersion = Build.VERSION.RELEASE;
                playerenvironment.displayInfo.model = Build.MODEL;
                playerenvironment.displayInfo.deviceId = AnalyticsTracker.getDeviceId(playerenvironment.context);
                // operator is filled only while the analytics tracker exists; otherwise it stays
                // unset and, because the object is cached, remains so until release.
                if (playerenvironment.statsHelper != null) {
                    playerenvironment.displayInfo.operator = AnalyticsTracker.getOperator(playerenvironment.context);
                }
            }
            displayinfo = playerenvironment.displayInfo;
        }
        return displayinfo;
    }

    public static FavoriteManager getFavoriteManager() {
        return instance == null ? null : instance.favoriteManager;
    }

    public static AnalyticsTracker getAnalyticsTracker() {
        return instance == null ? null : instance.statsHelper;
    }

    public static String getChannelListName() {
        return instance == null ? null : instance.channelListName;
    }

    public static JSONObject getJsonCache() {
        return instance == null ? null : instance.jsonCache;
    }

    /**
     * Synchronized with loadList and notifyListeners, which read listCache under the same lock.
     */
    synchronized void setListCache(ArrayList arraylist) {
        listCache = arraylist;
    }

    public final void setPendingList(ArrayList arraylist) {
        pendingList = arraylist;
    }

    /**
     * Returns the cached list, or null while none is cached. In that case it enqueues a
     * channel-list request on the download manager's network queue and parks the callback for
     * notifyListeners. Each call made while the list is missing sends another request and adds its
     * callback again, so a callback passed twice is notified twice.
     */
    private synchronized ArrayList loadList(PlaylistCallback playlistcallback) {
        if (listCache == null) {
            // getRequestQueue is only non-null after acquire, which initialize calls as its final
            // step.
            getRequestQueue().cancelAll();
            if (downloadManager != null) {
                CacheFileManager cachefilemanager = downloadManager;
                ChannelListRequest responsehandler = new ChannelListRequest();
                responsehandler.callback = callback;
                // Built with the channel-list URL and the download manager's listener; the
                // ChannelListRequest attached as extra carries PlayerListCallback, which stores
                // the response in this instance.
                Request httprequest = new Request(16, ServerUrls.getChannelListUrl(), cachefilemanager.listener);
                httprequest.extra = responsehandler;
                // Without a network queue the request is built but never sent, and the parked
                // callbacks wait for a later call.
                if (cachefilemanager.networkManager != null) {
                    cachefilemanager.networkManager.enqueue(httprequest);
                }
            }
            if (pendingCallbacks == null) {
                pendingCallbacks = new ArrayList();
            }
            if (playlistcallback != null) {
                pendingCallbacks.add(playlistcallback);
            }
        }
        return listCache;
    }

    /**
     * Without an instance the caller gets a new empty list and the callback is dropped; with one,
     * a null result means the list will arrive through the callback.
     */
    public static ArrayList getList(PlaylistCallback playlistcallback) {
        ArrayList arraylist;
        if (instance != null) {
            arraylist = instance.loadList(playlistcallback);
        } else {
            arraylist = new ArrayList();
        }
        return arraylist;
    }

    public static RequestQueue getRequestQueue() {
        RequestQueue queue = null;
        if (instance != null) {
            queue = instance.requestQueue;
        }
        return queue;
    }

    public static CacheFileManager getDownloadManager() {
        CacheFileManager cachefilemanager = null;
        if (instance != null) {
            cachefilemanager = instance.downloadManager;
        }
        return cachefilemanager;
    }

    /**
     * Runs once per initialize call. Each call raises activeCount, and releaseResources, at
     * shutdown, clears it.
     */
    private synchronized void acquire() {
        if (context == null) {
            throw new NullPointerException();
        }
        activeCount++;
        if (requestQueue == null) {
            requestQueue = new RequestQueue();
        }
        // Clearing stopped under the queue's own lock is paired with releaseResources, which sets
        // it under the same lock.
        if (requestQueue != null) {
            RequestQueue queue = requestQueue;
            synchronized (queue.lock) {
                queue.stopped = false;
            }
        }
        // The download manager reuses the request queue as its network queue, so requestQueue must
        // exist first.
        if (downloadManager == null) {
            downloadManager = new CacheFileManager(context);
            downloadManager.networkManager = requestQueue;
        }
    }

    public static void noop() {
    }

    // Shared managers are torn down when shutdown releases the environment.
    private synchronized void releaseResources() {
        // shutdown discards the instance with this release, so every initialize's hold ends here.
        activeCount = 0;
        jsonCache = null;
        if (deviceInfo != null) {
            deviceInfo.firstRun = false;
            deviceInfo.settings = null;
        }
        AppSession.getInstance().reset();
        // Shared managers and the cached files are torn down once no hold is left.
        if (activeCount == 0) {
            // Stops EPG auto update by removing pending handler messages, unregistering its
            // receiver and cancelling its alarm, then resets its fields and listeners before
            // dropping it.
            if (epgManager != null) {
                EpgUpdateManager epgupdatemanager = epgManager;
                Log.w("EpgUpdateManager", "stop epg auto update");
                epgupdatemanager.handler.removeMessages(1);
                epgupdatemanager.context.unregisterReceiver(epgupdatemanager.receiver);
                if (epgupdatemanager.alarmManager != null && epgupdatemanager.alarmIntent != null) {
                    epgupdatemanager.alarmManager.cancel(epgupdatemanager.alarmIntent);
                }
                epgupdatemanager.lastUpdateTime = 0L;
                epgupdatemanager.pendingRequest = null;
                epgupdatemanager.stopped = true;
                if (epgManager.listeners != null) {
                    epgManager.listeners.clear();
                }
                epgManager = null;
            }
            // Stopping, worker shutdown, cancelling and clearing all happen inside the queue lock,
            // the same lock acquire takes to clear stopped.
            if (requestQueue != null) {
                RequestQueue queue = requestQueue;
                synchronized (queue.lock) {
                    queue.stopped = true;
                    if (queue.worker != null) {
                        queue.worker.shutdown();
                        queue.worker = null;
                    }
                    queue.cancelAll();
                    if (queue.pending != null) {
                        queue.pending.clear();
                    }
                }
                requestQueue = null;
            }
            // Deletes the /ad/ and /xml/cnl/ directories under the app cache directory, and
            // FavoriteManager's cache between them.
            if (downloadManager != null) {
                CacheFileManager cachefilemanager = downloadManager;
                FileUtils.delete((new StringBuilder()).append(cachefilemanager.context.getCacheDir().getAbsolutePath()).append("/ad/").toString());
                FavoriteManager.getInstance().clearCache();
                FileUtils.delete((new StringBuilder()).append(cachefilemanager.context.getCacheDir().getAbsolutePath()).append("/xml/cnl/").toString());
                downloadManager = null;
            }
            if (favoriteManager != null) {
                favoriteManager.release();
            }
            if (adStore != null) {
                adStore.release();
            }
        }
        // clear() also empties the list already handed out by getList and notifyListeners, because
        // they return this same object.
        if (listCache != null) {
            listCache.clear();
            listCache = null;
        }
        // These layouts and handlers are static, not instance fields, so they must be cleared here
        // explicitly.
        clearTopLayout();
        clearViews();
        clearOverlay();
        sideView = null;
        overlayView = null;
        bannerView = null;
        popupView = null;
        // Clears the cache, then nulls its maps under the cache's own lock; getChannelInfos checks
        // infoMap for null before reading it.
        if (contentCache != null) {
            ContentCache contentcache = contentCache;
            contentcache.clear();
            synchronized (contentcache) {
                contentcache.entries = null;
                contentcache.infoMap = null;
            }
            contentCache = null;
        }
        if (statsHelper != null) {
            AnalyticsTracker tracker = statsHelper;
            if (tracker.activeViews != null) {
                tracker.activeViews.clear();
            }
            tracker.eventCount = 0;
            statsHelper = null;
        }
        // Nulling the lazily built values makes their getters rebuild them from scratch if they
        // are called on this object again.
        userAgent = null;
        deviceInfo = null;
        displayInfo = null;
        sdkConfig = null;
    }

    /**
     * Launches CacheUpdateTask only while connected; an offline call leaves startedTask false, so
     * a later call can still start it.
     */
    public static void startCacheUpdate() {
        if (instance != null && DensityUtil.isConnected(instance.context) && !instance.startedTask) {
            instance.startedTask = true;
            new CacheUpdateTask().execute();
        }
    }

    /**
     * Returns the current count and then increments it: the first call gives 0, the next gives 1.
     * Without an instance every call gives 0.
     */
    public static int nextPlayId() {
        int i;
        if (instance != null) {
            PlayerEnvironment playerenvironment = instance;
            i = playerenvironment.playCount;
            playerenvironment.playCount = i + 1;
        } else {
            i = 0;
        }
        return i;
    }

    /**
     * Acts only when a cached list and a waiting-callback list both exist; each parked callback
     * receives the same listCache object, then the list is emptied so each parked entry fires once
     * per load.
     */
    final synchronized void notifyListeners() {
        if (pendingCallbacks != null && listCache != null) {
            for (int i = 0; i < pendingCallbacks.size(); i++) {
                ((PlaylistCallback)pendingCallbacks.get(i)).onListLoaded(listCache);
            }
            pendingCallbacks.clear();
        }
    }

    public static Context getContext() {
        Context ctx = null;
        if (instance != null) {
            ctx = instance.context;
        }
        return ctx;
    }

    /**
     * Only the first call builds the instance, and config must then be non-null, since later
     * steps read its fields. Every call still starts CPU detection and raises the active count.
     */
    public static synchronized void initialize(Context context, SdkConfig config) {
        Log.i("AcmeEnvironment", "AcmePlayerSDK-Version1.1.13");
        if (instance == null)
        {
            instance = new PlayerEnvironment(context);
            instance.sdkConfig = config;
            PlayerEnvironment dopoolinstance = instance;
            if (dopoolinstance.context == null)
            {
                throw new NullPointerException();
            }
            // The tracker must exist before the start hit below reads its device id, session,
            // resolution and version fields.
            dopoolinstance.statsHelper = new AnalyticsTracker(dopoolinstance.context);
            AnalyticsTracker tracker = dopoolinstance.statsHelper;
            NetworkInfo network = ((ConnectivityManager)dopoolinstance.context.getSystemService("connectivity")).getActiveNetworkInfo();
            String networkType;
            // getActiveNetworkInfo returns null when there is no active network, which leaves the
            // type as "".
            if (network != null)
            {
                networkType = network.getTypeName();
            } else
            {
                networkType = "";
            }
            // Left false for the session; shutdown sets it to true just before its final send.
            tracker.flushOnSend = false;
            tracker.pauseTime = System.currentTimeMillis();
            tracker.sessionStartTime = AnalyticsTracker.getCurrentDateTime();
            // Only a null type name becomes "none"; with no active network the value stays "" from
            // above.
            if (networkType == null)
            {
                networkType = "none";
            }
            // Start hit with tt set to u; shutdown sends the matching tt set to ev hit whose
            // elapsed time is measured from the pauseTime stamped above.
            HashMap startRequest = new HashMap();
            startRequest.put("v", "1");
            startRequest.put("tt", "u");
            startRequest.put("n", AnalyticsTracker.randomSuffix());
            startRequest.put("id", tracker.deviceId);
            startRequest.put("sid", tracker.getSessionId());
            startRequest.put("ma", android.os.Build.BRAND);
            startRequest.put("ml", android.os.Build.MODEL);
            startRequest.put("os", "Android");
            startRequest.put("osv", android.os.Build.VERSION.RELEASE);
            startRequest.put("an", tracker.countryCode);
            startRequest.put("av", tracker.appVersion);
            startRequest.put("l", AnalyticsTracker.getCountryCode());
            startRequest.put("nt", networkType);
            startRequest.put("sr", tracker.resolution);
            if (tracker.imei != null)
            {
                startRequest.put("i", tracker.imei);
            } else
            {
                startRequest.put("i", "none");
            }
            startRequest.put("mid", tracker.getMarketId());
            tracker.sendRequest(startRequest);
            HashMap startEvent = new HashMap();
            startEvent.put("VIEWLOG_TYPE", "application");
            startEvent.put("ACTION_TYPE", "applicationStart");
            startEvent.put("USERID", tracker.deviceId);
            startEvent.put("Operation_System", "Android");
            startEvent.put("os_version", android.os.Build.VERSION.RELEASE);
            startEvent.put("Device_Type", android.os.Build.MODEL);
            startEvent.put("Manufacturer", android.os.Build.BRAND);
            startEvent.put("Access_Point", AnalyticsTracker.getApn(tracker.context));
            startEvent.put("Resolution", tracker.resolution);
            startEvent.put("Network", networkType);
            startEvent.put("l", AnalyticsTracker.getCountryCode());
            startEvent.put("url", "none");
            startEvent.put("PRG_Content_Length", "none");
            startEvent.put("PRG_Content_Startdt", "none");
            startEvent.put("cost", "none");
            startEvent.put("STARTDT", "none");
            startEvent.put("STOPDT", "none");
            startEvent.put("length", "none");
            startEvent.put("PRG_Content_Stopdt", "none");
            startEvent.put("app_v", tracker.appVersion);
            startEvent.put("Play_id", "1");
            startEvent.put("Login_ID", tracker.getSessionId());
            startEvent.put("appkey", AppKeyProvider.getAppKey());
            startEvent.put("marketid", tracker.getMarketId());
            if (tracker.imei != null)
            {
                startEvent.put("imei", tracker.imei);
            }
            (EventTracker.instance = new EventTracker(dopoolinstance.context)).sendAppStart();
            // Installs a process-wide default handler for uncaught exceptions, replacing any
            // handler set before.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(dopoolinstance.context));
            ServerUrls.init(dopoolinstance.context);
            dopoolinstance.channelListName = "Cp_List";
            dopoolinstance.favoriteManager.init(dopoolinstance.context);
            dopoolinstance.adStore.init(dopoolinstance.context);
            // Called only to fill and cache this instance's user agent.
            getUserAgent();
            SharedPreferences sharedpreferences = dopoolinstance.context.getSharedPreferences("adLogin", 0);
            // Calendar fields 11 to 14 are hour of day, minute, second and millisecond, so l is
            // the start of today in local time.
            Calendar calendar = Calendar.getInstance();
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            long l = calendar.getTimeInMillis();
            // Both branches store the same value; nothing is written only when today's start is
            // already stored, for example on a second initialize the same day.
            if (!sharedpreferences.contains("lastLogin"))
            {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putLong("lastLogin", l);
                editor.commit();
            } else
            if (sharedpreferences.getLong("lastLogin", 0L) != l)
            {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putLong("lastLogin", l);
                editor.commit();
            }
            // contentCache exists only from here on; getChannelInfos reads it without a null
            // check.
            dopoolinstance.contentCache = new ContentCache();
            new WarmUpTask(dopoolinstance).execute();
            // The app's icon id is written into the stored SdkConfig and passed with its pushKey
            // to PushMessageService.start.
            instance.sdkConfig.iconResId = context.getApplicationInfo().icon;
            PushMessageService.start(context, instance.sdkConfig.pushKey, instance.sdkConfig.iconResId);
        }
        // Checked on every call, so the receivers are registered once per instance until shutdown
        // clears the flag.
        if (!instance.receiversRegistered)
        {
            instance.context.registerReceiver(instance.videoReceiver, new IntentFilter("galmevel.Media.VideoEngine"));
            instance.context.registerReceiver(instance.audioReceiver, new IntentFilter("galmevel.Media.AudioEngine"));
            instance.receiversRegistered = true;
        }
        (new CpuInfoThread()).start();
        // acquire runs last and creates the request queue and download manager that loadList and
        // getRequestQueue depend on.
        instance.acquire();
    }

    /**
     * Does nothing before initialize or after an earlier shutdown. The tracker block sends the
     * exit hit and exit event and resets the session fields.
     */
    public static void shutdown() {
        if (instance != null)
        {
            if (instance.statsHelper != null)
            {
                AnalyticsTracker tracker = instance.statsHelper;
                HashMap exitRequest = new HashMap();
                exitRequest.put("v", "1");
                exitRequest.put("tt", "ev");
                exitRequest.put("n", AnalyticsTracker.randomSuffix());
                exitRequest.put("id", tracker.deviceId);
                exitRequest.put("sid", tracker.getSessionId());
                exitRequest.put("uid", "1");
                exitRequest.put("eg", "10");
                exitRequest.put("ea", "2");
                exitRequest.put("el", tracker.countryCode);
                // Milliseconds since initialize stamped pauseTime, for example 90000 after one and
                // a half minutes.
                StringBuffer elapsed = new StringBuffer();
                elapsed.append(System.currentTimeMillis() - tracker.pauseTime);
                // getSessionId was already read into sid above, so the exit hit still carries the
                // old session id.
                tracker.sessionId = null;
                tracker.eventCount = 0;
                exitRequest.put("en", elapsed.toString());
                exitRequest.put("nt", AnalyticsTracker.getNetworkType(tracker.context));
                tracker.sendRequest(exitRequest);
                HashMap exitEvent = new HashMap();
                // playCount is raised once for this event and then reset, so Play_id is one above
                // the tracker's count, for example "1" when no plays were counted.
                tracker.playCount++;
                exitEvent.put("Play_id", (new StringBuilder()).append("").append(tracker.playCount).toString());
                tracker.playCount = 0;
                tracker.sessionStopTime = AnalyticsTracker.getCurrentDateTime();
                // sessionLength is recomputed only when a start time exists; otherwise the value
                // left from before is sent.
                if (tracker.sessionStartTime != null)
                {
                    tracker.sessionLength = tracker.calcDuration(tracker.sessionStartTime, tracker.sessionStopTime);
                }
                exitEvent.put("VIEWLOG_TYPE", "application");
                exitEvent.put("ACTION_TYPE", "exit");
                exitEvent.put("USERID", tracker.deviceId);
                exitEvent.put("Operation_System", "Android");
                exitEvent.put("os_version", android.os.Build.VERSION.RELEASE);
                exitEvent.put("Device_Type", android.os.Build.MODEL);
                exitEvent.put("Manufacturer", android.os.Build.BRAND);
                exitEvent.put("Access_Point", AnalyticsTracker.getApn(tracker.context));
                exitEvent.put("Resolution", tracker.resolution);
                exitEvent.put("l", AnalyticsTracker.getCountryCode());
                exitEvent.put("url", "none");
                exitEvent.put("PRG_Content_Length", "none");
                exitEvent.put("PRG_Content_Startdt", "none");
                exitEvent.put("cost", "none");
                exitEvent.put("app_v", tracker.appVersion);
                if (tracker.sessionStartTime != null)
                {
                    exitEvent.put("STARTDT", tracker.sessionStartTime);
                }
                exitEvent.put("STOPDT", tracker.sessionStopTime);
                exitEvent.put("PRG_Content_Stopdt", "none");
                exitEvent.put("referer", tracker.lastAction);
                exitEvent.put("length", tracker.sessionLength);
                exitEvent.put("marketid", tracker.marketId);
                exitEvent.put("appkey", AppKeyProvider.getAppKey());
                exitEvent.put("Login_ID", tracker.loginId);
                exitEvent.put("Network", tracker.networkType);
                if (tracker.imei != null)
                {
                    exitEvent.put("imei", tracker.imei);
                } else
                {
                    exitEvent.put("imei", "none");
                }
                tracker.flushOnSend = true;
                tracker.sendCsmRequest(exitEvent);
                tracker.loginId = null;
                tracker.sessionStartTime = null;
            }
            EventTracker.instance.sendExit();
            // Unregistered before the instance is nulled; both receivers call getDeviceInfo, which
            // returns null once no instance exists.
            if (instance.receiversRegistered)
            {
                instance.context.unregisterReceiver(instance.videoReceiver);
                instance.context.unregisterReceiver(instance.audioReceiver);
                instance.receiversRegistered = false;
            }
            // releaseResources still needs this instance and its context, so context and the
            // static instance are nulled only afterwards, which switches every getter to its
            // no-instance result.
            instance.releaseResources();
            instance.context = null;
            instance = null;
        }
    }

    /**
     * Returns FavoriteManager's recent list. This method and the three below use the
     * FavoriteManager singleton directly, so they do not need an instance.
     */
    public static ArrayList getAllChannels() {
        return FavoriteManager.getInstance().getRecent();
    }

    public static ArrayList getFavorites() {
        return FavoriteManager.getInstance().getFavorites();
    }

    public static boolean addFavorite(VideoItem2 item) {
        return FavoriteManager.getInstance().addFavorite(item);
    }

    public static boolean removeFavorite(VideoItem2 item) {
        return FavoriteManager.getInstance().removeFavorite(item);
    }

    /**
     * Only width is reset here; videoHeight keeps its last value.
     */
    public static void clearViews() {
        videoLayout = null;
        videoLayoutParams = null;
        videoWidth = 0;
    }

    /**
     * These static view getters read class fields rather than the instance, so they return null, 0
     * or false unless something assigned the fields.
     */
    public static int getVideoHeight() {
        return videoHeight;
    }

    public static boolean isFullScreen() {
        return fullScreen;
    }

    public static ViewGroup getVideoLayout() {
        return videoLayout;
    }

    public static int getVideoWidth() {
        return videoWidth;
    }

    static RelativeLayout.LayoutParams getVideoLayoutParams() {
        return videoLayoutParams;
    }

    public static void clearOverlay() {
        overlayLayout = null;
        overlayLayoutParams = null;
    }

    public static ViewGroup getOverlayLayout() {
        return overlayLayout;
    }

    public static RelativeLayout.LayoutParams getOverlayLayoutParams() {
        return overlayLayoutParams;
    }

    public static void clearBanner() {
        bannerView = null;
    }

    public static KeyHandler getBannerView() {
        return bannerView;
    }

    public static void clearPopup() {
        popupView = null;
    }

    public static PopupHandler getPopupView() {
        return popupView;
    }

    /**
     * Static and left untouched by releaseResources, so the name survives shutdown.
     */
    public static void setCategoryName(String name) {
        categoryName = name;
    }

    public static String getCategoryName() {
        return categoryName;
    }

    public static void clearTopLayout() {
        topLayout = null;
        topLayoutParams = null;
    }

    public static ViewGroup getTopLayout() {
        return topLayout;
    }

    public static RelativeLayout.LayoutParams getTopLayoutParams() {
        return topLayoutParams;
    }

    public static void clearSideView() {
        sideView = null;
    }

    public static SideHandler getSideView() {
        return sideView;
    }

    public static void clearOverlayView() {
        overlayView = null;
    }

    public static OverlayHandler getOverlayView() {
        return overlayView;
    }

    /**
     * Does nothing without an instance. Access type 1 goes through a network check first, and
     * ShowChannelDialogListener then opens the dialog. Any other type opens it directly.
     */
    public static void openChannel(Activity activity, VideoItem2 item) {
        if (instance != null) {
            if (item.accessType == 1) {
                DensityUtil.checkNetwork(activity, new ShowChannelDialogListener(activity, item));
            } else {
                showChannelDialog(activity, item);
            }
        }
    }

    /**
     * Plays the item; only a result of 3 opens an AppStrings message dialog, and only when no
     * dialog is already showing and the activity is present and not finishing. Other results show
     * nothing.
     */
    static void showChannelDialog(Activity activity, VideoItem2 item) {
        int result = ChannelPlayer.play(item, null, activity);
        if (result != 0 && result == 3 && (dialog == null || !dialog.isShowing()) && activity != null && !activity.isFinishing()) {
            dialog = AppKeyProvider.showMessageDialog(activity, AppStrings.getString(74));
        }
    }

    /**
     * Adds one entry per channel from AppKeyProvider: each item is loaded into the content cache,
     * then its ChannelInfo is looked up by its id as a string, and null is added when none is
     * found, so the result matches the channel order and count. A null channel list gives an empty
     * result. Needs a live instance, because contentCache is read without a check.
     */
    public static ArrayList getChannelInfos() {
        ArrayList infos = new ArrayList();
        ArrayList channels = AppKeyProvider.getChannelList(getRequestQueue());
        if (channels != null)
        {
            for (VideoItem2 item : (ArrayList<VideoItem2>) channels)
            {
                instance.contentCache.load(item);
                ContentCache contentcache = instance.contentCache;
                int id = item.id;
                ChannelInfo channelinfo = null;
                if (contentcache.infoMap != null)
                {
                    channelinfo = (ChannelInfo) contentcache.infoMap.get(String.valueOf(id));
                }
                infos.add(channelinfo);
            }
        }
        return infos;
    }

    public static ListInfo getMenuState() {
        ListInfo listinfo = null;
        if (instance != null) {
            listinfo = instance.listInfo;
        }
        return listinfo;
    }
}
