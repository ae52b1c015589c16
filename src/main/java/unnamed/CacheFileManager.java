/*
 * Downloads images and ad videos into size-, age- and count-limited cache folders and turns them
 * back into drawables. requestDrawables maps a drawable type and its data object to one or two
 * URLs and a numeric request kind, then enqueues network Requests that all share one
 * DrawableRequest. The static handlers take the manager, the finished Request and its bytes; they
 * pick a file name and folder, trim the cache with ensureSpace, write the file and record URL to
 * path in FavoriteManager. onImageDownloaded then fills the shared drawable slots and calls the
 * callback once all are set. getDrawables and openFile read cached files back through the same
 * FavoriteManager lookup.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class CacheFileManager {
    /**
     * Drawable type codes accepted by getDrawables and requestDrawables; requestDrawables turns
     * each into a separate request kind (for example DRAWABLE_TYPE_CHANNEL becomes kind 12), and
     * onImageDownloaded switches on that kind, not on these values.
     */
    public static final int DRAWABLE_TYPE_NONE = -1;
    public static final int CHANNEL_IMAGE_TYPE_NORMAL = 0;
    public static final int DRAWABLE_TYPE_CP = 1;
    public static final int DRAWABLE_TYPE_CHANNEL = 2;
    public static final int DRAWABLE_TYPE_LOADING_CP = 3;
    public static final int DRAWABLE_TYPE_LOADING_CHANNEL = 4;
    public static final int DRAWABLE_TYPE_AD_LOADING = 5;
    public static final int DRAWABLE_TYPE_AD_BANNER = 6;
    public static final int DRAWABLE_TYPE_AD_IMAGE = 7;
    public static final int DRAWABLE_TYPE_AD_COUPLET = 8;
    public static final int DRAWABLE_TYPE_AD_FLOATING = 9;
    public static final int DRAWABLE_TYPE_AD_LOGO = 12;
    public static final int DRAWABLE_TYPE_APP_SPLASH = 13;
    public static final int DRAWABLE_TYPE_COLUMN = 14;
    public static final int DRAWABLE_TYPE_CHANNEL_SMALL = 15;
    public static final int DRAWABLE_TYPE_RECOMMEND = 16;
    public static final int DRAWABLE_TYPE_RECOMMEND_TAG = 17;
    public static final int DRAWABLE_TYPE_WORKER_TASK = 18;

    /**
     * Chooses which drawable getDrawableTask inspects: the view's source drawable for
     * IMAGE_VIEW_TYPE_SOURCE, its background for any other value.
     */
    public static final int IMAGE_VIEW_TYPE_SOURCE = 0;
    public static final int IMAGE_VIEW_TYPE_BACKGROUND = 1;
    public static final int VIDEO_TYPE_NONE = 101;
    public static final int VIDEO_TYPE_AD_ENDING = 102;
    static final String TAG = "GalmevelFileManager";
    /**
     * Must be set before requestDrawables is called; while it is null, requestDrawables reports a
     * null drawable array to its callback and enqueues nothing.
     */
    public RequestQueue networkManager;
    /**
     * Handler attached to every Request that requestDrawables enqueues.
     */
    public RequestHandler listener;
    public Context context;
    /**
     * Default callback built in the constructor; requestDrawables uses the callback passed to it
     * instead of this one.
     */
    DrawableCallback callback;
    /**
     * Maps a cache root path to its CacheLimit; ensureSpace applies every entry whose key is a
     * prefix of the folder being written, so one write can be checked against more than one root.
     */
    private HashMap cacheLimits;
    /**
     * Holds the external storage root with the app folder appended, or null when external storage
     * was not mounted at construction time.
     */
    private String externalCacheDir;
    private String internalCacheDir;
    private String filesDir;

    /**
     * Returns the task held by an AsyncDrawable on the view, or null when the view is null or the
     * chosen drawable is of another class.
     */
    static DrawableTask getDrawableTask(ImageView view, int imageViewType) {
        if (view != null) {
            Drawable drawable;
            if (imageViewType == IMAGE_VIEW_TYPE_SOURCE) {
                drawable = view.getDrawable();
            } else {
                drawable = view.getBackground();
            }
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).getTask();
            }
        }
        return null;
    }

    /**
     * Stores one downloaded image and fills its slot or slots in the shared DrawableRequest;
     * returns early, without calling the callback, on a null request or extra, an unknown kind, a
     * URL that matches no slot, a failed trim or write, or a drawable that cannot be loaded.
     */
    static void onImageDownloaded(CacheFileManager manager, Request request, byte[] data) {
        if (request == null || request.extra == null)
            return;
        DrawableRequest drawableRequest = (DrawableRequest) request.extra;
        int requestType = request.type;
        Object param;
        // Worker-task requests travel with type 18 and wrap the real data in a TypedRequest;
        // requestDrawables stored the resolved kind in requestKind, so that kind drives the switch
        // below instead of the outer type.
        if (request.type == DRAWABLE_TYPE_WORKER_TASK) {
            TypedRequest typedRequest = (TypedRequest) drawableRequest.data;
            param = typedRequest.data;
            requestType = typedRequest.requestKind;
        } else {
            param = drawableRequest.data;
        }
        DrawableCallback callback = drawableRequest.callback;
        int drawableType;
        int[] indexes;
        String url;
        String fileName;
        // 111: external image cache, 112: ad images, 113: internal files, 114: image cache
        int storageType;
        // Each case picks the file name, source URL, storage area and the slot indexes in
        // drawableRequest.drawables that this download fills; most kinds fill slot 0 only.
        switch (requestType) {
            case 1: {
                LoadingAdData loadingAd = (LoadingAdData) param;
                fileName = loadingAd.fileName;
                url = loadingAd.imageUrl;
                indexes = new int[]{0};
                storageType = 112;
                drawableType = DRAWABLE_TYPE_AD_LOADING;
                break;
            }
            case 2: {
                BannerAdData bannerAd = (BannerAdData) param;
                fileName = bannerAd.fileName;
                url = bannerAd.imageUrl;
                indexes = new int[]{0};
                storageType = 112;
                drawableType = DRAWABLE_TYPE_AD_BANNER;
                break;
            }
            // A couplet has two URLs and one Request per distinct URL, so request.url decides
            // which slot this download fills; indexes left at -1 are skipped later.
            case 3: {
                MultiImageData multiImageData = (MultiImageData) param;
                indexes = new int[]{-1, -1};
                if (request.url.compareTo(multiImageData.imageUrl) == 0) {
                    fileName = multiImageData.fileName;
                    url = multiImageData.imageUrl;
                    indexes[0] = 0;
                } else {
                    url = null;
                    fileName = null;
                }
                // When both URLs are equal, both checks pass, giving indexes {0, 1}, and the
                // second assignment wins, so the file is saved under fileNameTwo and one download
                // fills both slots.
                if (request.url.compareTo(multiImageData.imageUrlTwo) == 0) {
                    fileName = multiImageData.fileNameTwo;
                    url = multiImageData.imageUrlTwo;
                    indexes[1] = 1;
                }
                // The downloaded URL matches neither couplet URL, so url is cleared and the method
                // returns before writing anything.
                if (indexes[0] < 0 && indexes[1] < 0) {
                    drawableType = DRAWABLE_TYPE_NONE;
                    url = null;
                    storageType = -1;
                    break;
                }
                drawableType = DRAWABLE_TYPE_AD_COUPLET;
                storageType = 112;
                break;
            }
            case 4: {
                ImageData imageData = (ImageData) param;
                fileName = imageData.fileName;
                url = imageData.imageUrl;
                indexes = new int[]{0};
                storageType = 112;
                drawableType = DRAWABLE_TYPE_AD_FLOATING;
                break;
            }
            case 5: {
                ImageRecord imageRecord = (ImageRecord) param;
                fileName = imageRecord.fileName;
                url = imageRecord.imageUrl;
                indexes = new int[]{0};
                storageType = 112;
                drawableType = DRAWABLE_TYPE_AD_IMAGE;
                break;
            }
            case 7: {
                VideoItem2 item = (VideoItem2) param;
                fileName = item.loadingImageName;
                url = item.sourceCode;
                indexes = new int[]{0};
                storageType = 111;
                drawableType = DRAWABLE_TYPE_LOADING_CHANNEL;
                break;
            }
            case 8: {
                AdLogoData logoData = (AdLogoData) param;
                fileName = logoData.fileName;
                url = logoData.imageUrl;
                indexes = new int[]{0};
                storageType = 112;
                drawableType = DRAWABLE_TYPE_AD_LOGO;
                break;
            }
            // The splash image always uses the fixed name "splash.png" in the app's files folder,
            // so each new splash download overwrites the previous file.
            case 11:
                url = (String) param;
                indexes = new int[]{0};
                storageType = 113;
                fileName = "splash.png";
                drawableType = DRAWABLE_TYPE_APP_SPLASH;
                break;
            case 12: {
                VideoItem2 item = (VideoItem2) param;
                // Names are built from ids, for example sourceId 3 and channelId 7 give
                // "cnl_3_7.png", so the same channel always maps to the same file.
                fileName = "cnl_" + item.sourceId + "_" + item.channelId + ".png";
                url = item.imageUrl;
                indexes = new int[]{0};
                storageType = 113;
                drawableType = DRAWABLE_TYPE_CHANNEL;
                break;
            }
            case 13: {
                HotVideo hotVideo = (HotVideo) param;
                fileName = "column_" + hotVideo.id + ".png";
                url = hotVideo.imageUrl;
                indexes = new int[]{0};
                storageType = 113;
                drawableType = DRAWABLE_TYPE_COLUMN;
                break;
            }
            case 14: {
                VideoItem2 item = (VideoItem2) param;
                fileName = "cnl_small_" + item.sourceId + "_" + item.channelId + ".png";
                url = item.subtitle;
                indexes = new int[]{0};
                storageType = 113;
                drawableType = DRAWABLE_TYPE_CHANNEL_SMALL;
                break;
            }
            case 15: {
                PlayRecord record = (PlayRecord) param;
                // Includes the tag id as well, so the same channel under two tags gives two
                // separate files.
                fileName = "recommend_" + record.item.sourceId + "_" + record.item.channelId + "_" + record.tag.id + ".png";
                url = record.item.imageUrl;
                indexes = new int[]{0};
                storageType = 114;
                drawableType = DRAWABLE_TYPE_RECOMMEND;
                break;
            }
            case 17: {
                NamedEntity entity = (NamedEntity) param;
                fileName = "recommend_tag_" + entity.id + ".png";
                url = entity.description;
                indexes = new int[]{0};
                storageType = 113;
                drawableType = DRAWABLE_TYPE_RECOMMEND_TAG;
                break;
            }
            default:
                indexes = null;
                fileName = null;
                drawableType = DRAWABLE_TYPE_NONE;
                url = null;
                storageType = -1;
                break;
        }
        // Reached with nulls for the default case, for a couplet with no matching URL, or when the
        // data object holds a null URL or name.
        if (url == null || fileName == null)
            return;

        Context context = manager.context;
        StringBuilder builder = null;
        String dir;
        // Kind 113 always goes to the app's private files folder; the other kinds prefer the app
        // folder on external storage and fall back to the private cache folder only for kinds 112
        // and 114.
        if (storageType == 113) {
            dir = context.getFilesDir().getAbsolutePath() + File.separator;
        } else {
            // Kinds 111 and 114 share the external image cache folder, while kind 112 uses the ad
            // image folder.
            if (Environment.getExternalStorageState().equals("mounted")) {
                builder = new StringBuilder(Environment.getExternalStorageDirectory() + "/GalmevelTV");
                if (storageType == 111) {
                    builder.append("/cache/image/");
                } else if (storageType == 112) {
                    builder.append("/ad/image/");
                } else if (storageType == 114) {
                    builder.append("/cache/image/");
                }
            } else if (storageType == 112) {
                builder = new StringBuilder(context.getCacheDir().getAbsolutePath() + "/ad/image/");
            } else if (storageType == 114) {
                builder = new StringBuilder(context.getCacheDir().getAbsolutePath() + "/");
            }
            // With no external storage, kind 111 (channel loading images) has no folder, so dir
            // stays null and nothing is written.
            if (builder == null) {
                dir = null;
            } else {
                dir = builder.toString();
            }
        }
        // Trims every cache root that contains dir so the new file fits its limits; if any trim
        // step fails the download is dropped without writing.
        if (data != null && dir != null && !manager.ensureSpace(data, dir))
            return;

        String path;
        if (data != null && data.length >= 0 && dir != null) {
            // Replaces ':' and the path separator with '_' so the name stays a single file inside
            // dir; for example "a:b/c.png" becomes "a_b_c.png".
            if (fileName.indexOf(':') >= 0 || fileName.indexOf(File.separatorChar) >= 0) {
                fileName = fileName.replace(':', '_').replace(File.separatorChar, '_');
            }
            boolean written = FileUtils.writeFile(dir, fileName, data);
            String filePath = dir + fileName;
            // A failed write leaves path null so nothing is recorded for this URL.
            path = !written ? null : filePath;
        } else {
            path = null;
        }
        if (path == null)
            return;

        long time = System.currentTimeMillis();
        // Refreshes the existing record for this URL; only when update returns false is a new
        // record inserted, which keeps one URL mapped to its latest path.
        if (!FavoriteManager.getInstance().update(url, path, time)) {
            FavoriteManager.getInstance().insert(url, path, time);
        }
        if (indexes.length > 0) {
            Drawable drawable = null;
            // Decodes the file once and puts the same Drawable into every matching slot; if
            // decoding fails the slot is left null and the method returns, so the callback never
            // fires for this request.
            for (int i = 0; i < indexes.length; i++) {
                if (indexes[i] >= 0) {
                    if (drawable == null) {
                        drawable = FileUtils.loadDrawable(path);
                    }
                    drawableRequest.drawables[indexes[i]] = drawable;
                    if (drawableRequest.drawables[indexes[i]] == null) {
                        return;
                    }
                }
            }
            if (callback != null) {
                int i;
                // Stops at the first empty slot; for a couplet with two different URLs the first
                // download leaves slot count short and only the second download reaches the
                // callback.
                for (i = 0; i < drawableRequest.drawables.length && drawableRequest.drawables[i] != null; i++) {
                }
                // notify only when every drawable of the request is loaded
                if (i == drawableRequest.drawables.length) {
                    // Passes drawableRequest.data, which is the caller's original param, so
                    // worker-task callers get back their TypedRequest wrapper rather than the
                    // unwrapped data.
                    callback.onDrawablesLoaded(drawableType, drawableRequest.data, drawableRequest.drawables);
                }
            }
        }
    }

    /**
     * Stores a downloaded ad video under the ad video folder and records its path; only request
     * type 6 with VideoAdData is handled, and no cache trimming runs before the write.
     */
    static void onVideoDownloaded(CacheFileManager manager, Request request, byte[] data) {
        VideoRequest videoRequest;
        VideoCallback callback;
        String fileName;
        int index;
        String url;
        // Any exception here, including a null request or an extra of another class, sets url and
        // fileName to null, so the method returns right after.
        try {
            if (request.extra == null)
                return;
            videoRequest = (VideoRequest) request.extra;
            callback = null;
            fileName = null;
            // A data object of the wrong class is caught here, leaving url null so nothing is
            // written.
            try {
                callback = videoRequest.callback;
                switch (request.type) {
                    case 6: {
                        VideoAdData video = (VideoAdData) videoRequest.data;
                        fileName = video.fileName;
                        url = video.videoUrl;
                        index = 0;
                        break;
                    }
                    default:
                        fileName = null;
                        index = -1;
                        url = null;
                        break;
                }
            } catch (Exception e) {
                index = -1;
                url = null;
            }
        } catch (Exception e) {
            videoRequest = null;
            callback = null;
            fileName = null;
            index = -1;
            url = null;
        }
        if (url == null || fileName == null)
            return;

        Context context = manager.context;
        String path;
        // Uses the external app folder when mounted, otherwise the private cache folder, both
        // under "ad/video/".
        if (data != null && data.length >= 0) {
            String dir;
            if (Environment.getExternalStorageState().equals("mounted")) {
                dir = Environment.getExternalStorageDirectory() + "/GalmevelTV/ad/video/";
            } else {
                dir = context.getCacheDir().getAbsolutePath() + "/ad/video/";
            }
            if (fileName.indexOf(':') >= 0 || fileName.indexOf(File.separatorChar) >= 0) {
                fileName = fileName.replace(':', '_').replace(File.separatorChar, '_');
            }
            boolean written = FileUtils.writeFile(dir, fileName, data);
            path = dir + fileName;
            if (!written) {
                path = null;
            }
        } else {
            path = null;
        }
        if (path == null)
            return;

        long time = System.currentTimeMillis();
        if (!FavoriteManager.getInstance().update(url, path, time)) {
            FavoriteManager.getInstance().insert(url, path, time);
        }
        // Sets this video's slot in videoRequest.paths; for type 6 the index is 0.
        if (index >= 0) {
            videoRequest.paths[index] = path;
            if (videoRequest.paths[index] != null && callback != null) {
                int i;
                for (i = 0; i < videoRequest.paths.length && videoRequest.paths[i] != null; i++) {
                }
                if (i == videoRequest.paths.length) {
                    // every video of the request is stored; no callback is invoked
                }
            }
        }
    }

    /**
     * Parses a downloaded channel list and hands it with the parsed categories to the request's
     * callback; nothing is called when request.url is null.
     */
    static void onChannelListDownloaded(CacheFileManager manager, Request request, byte[] data) {
        if (request == null || request.extra == null)
            return;
        ChannelListCallback callback = ((ChannelListRequest) request.extra).callback;
        if (request.url != null) {
            ChannelListParser parser = new ChannelListParser();
            ArrayList list = parser.parse(data);
            ArrayList categories = parser.categories;
            // Numbers channels from 1 in list order, so the first parsed item gets channelNumber
            // 1; an empty result is passed to the callback as null, while categories are passed as
            // parsed.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ((VideoItem2) list.get(i)).channelNumber = i + 1;
                }
            } else {
                list = null;
            }
            if (callback != null) {
                callback.onChannelListLoaded(list, categories);
            }
        }
    }

    /**
     * Builds the default handler and callback and sets the cache limits for up to three roots: the
     * external app folder, the private cache folder and the private files folder.
     */
    public CacheFileManager(Context context) {
        this.listener = new DefaultRequestHandler(this);
        this.callback = new DefaultDrawableCallback(this);
        this.context = context;
        this.cacheLimits = new HashMap();
        this.externalCacheDir = null;
        String state = Environment.getExternalStorageState();
        if (state.equals("mounted")) {
            this.externalCacheDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        }
        if (this.externalCacheDir != null) {
            // Free space is measured on the external root before the app folder is appended;
            // blocks times block size gives bytes, computed in long to avoid int overflow.
            StatFs localStatFs = new StatFs(this.externalCacheDir);
            long availableBlocks = localStatFs.getAvailableBlocks();
            long blockSize = localStatFs.getBlockSize();
            long availableBytes = availableBlocks * blockSize;
            this.externalCacheDir = (this.externalCacheDir + "/GalmevelTV");
            // The external cap is the smaller of 50 MiB and the free space; for example, with 20
            // MiB free the cap is 20 MiB. Files older than 3 days (259,200,000 ms) expire, and at
            // most 1000 files are kept.
            long maxBytes = 50L * 1024L * 1024L;
            if (availableBytes <= maxBytes) {
                maxBytes = availableBytes;
            }
            CacheLimit cacheLimit = new CacheLimit(maxBytes, 3L * 24L * 3600L * 1000L, 1000);
            this.cacheLimits.put(this.externalCacheDir, cacheLimit);
        }
        this.internalCacheDir = this.context.getCacheDir().getAbsolutePath();
        if (this.internalCacheDir != null) {
            // The private cache folder allows 10 MiB, 3 days and 300 files; ad images written
            // there when external storage is absent fall under this limit.
            CacheLimit cacheLimit = new CacheLimit(10L * 1024L * 1024L, 3L * 24L * 3600L * 1000L, 300);
            this.cacheLimits.put(this.internalCacheDir, cacheLimit);
        }
        this.filesDir = this.context.getFilesDir().getAbsolutePath();
        if (this.filesDir != null) {
            // The files folder keeps up to 5 MiB and 300 files for 15 days; channel, column, tag
            // and splash images are stored here.
            CacheLimit cacheLimit = new CacheLimit(5L * 1024L * 1024L, 15L * 24L * 3600L * 1000L, 300);
            this.cacheLimits.put(this.filesDir, cacheLimit);
        }
    }

    /**
     * Synchronously returns cached drawables for the type and data, in the same slot order
     * onImageDownloaded fills, or null when nothing usable is cached; it never starts a download.
     */
    public final Drawable[] getDrawables(int drawableType, Object param) {
        String[] urlList = null;
        switch (drawableType) {
            case DRAWABLE_TYPE_CP:
            case DRAWABLE_TYPE_LOADING_CP:
            default:
                break;
            case DRAWABLE_TYPE_RECOMMEND:
                // Only some types check the param's class with instanceof; the others cast
                // directly, so a param of the wrong class throws ClassCastException.
                urlList = param != null
                        && param instanceof PlayRecord ? new String[]{(((PlayRecord) param).item.imageUrl)}
                        : null;
                break;
            case DRAWABLE_TYPE_CHANNEL_SMALL:
                urlList = param != null
                        && param instanceof VideoItem2 ? new String[]{(((VideoItem2) param).subtitle)}
                        : null;
                break;
            case DRAWABLE_TYPE_CHANNEL:
                urlList = param != null
                        && param instanceof VideoItem2 ? new String[]{(((VideoItem2) param).imageUrl)}
                        : null;
                break;
            case DRAWABLE_TYPE_LOADING_CHANNEL:
                urlList = param != null ? new String[]{(((VideoItem2) param).sourceCode)}
                        : null;
                break;
            case DRAWABLE_TYPE_AD_LOADING:
                urlList = param != null ? new String[]{(((LoadingAdData) param).imageUrl)}
                        : null;
                break;
            case DRAWABLE_TYPE_AD_BANNER:
                urlList = param != null ? new String[]{(((BannerAdData) param).imageUrl)}
                        : null;
                break;
            case DRAWABLE_TYPE_AD_IMAGE:
                urlList = param != null ? new String[]{(((ImageRecord) param).imageUrl)}
                        : null;
                break;
            case DRAWABLE_TYPE_AD_COUPLET:
                urlList = param != null ? new String[]{(((MultiImageData) param).imageUrl),
                        (((MultiImageData) param).imageUrlTwo)} : null;
                break;
            case DRAWABLE_TYPE_AD_FLOATING:
                urlList = param != null ? new String[]{(((ImageData) param).imageUrl)}
                        : null;
                break;
            case DRAWABLE_TYPE_AD_LOGO:
                urlList = param != null ? new String[]{(((AdLogoData) param).imageUrl)}
                        : null;
                break;
            case DRAWABLE_TYPE_APP_SPLASH:
                // The splash param is used even when null, giving a one-element array with a null
                // URL, which the loop below turns into a null result.
                urlList = new String[]{((String) param)};
                break;
            case DRAWABLE_TYPE_COLUMN:
                urlList = param != null ? new String[]{(((HotVideo) param).imageUrl)}
                        : null;
                break;
            case DRAWABLE_TYPE_RECOMMEND_TAG:
                urlList = param != null
                        && param instanceof NamedEntity ? new String[]{(((NamedEntity) param).description)}
                        : null;
                break;
        }
        if (urlList == null || urlList.length <= 0)
            return null;

        Drawable[] retDrawableArray = new Drawable[urlList.length];
        for (int i = 0; i < urlList.length; i++) {
            // An empty URL, an unknown path or a failed decode stops the scan, but a path whose
            // file is missing only skips that slot.
            String url = urlList[i];
            if (url == null || url.length() == 0)
                break;
            String path = FavoriteManager.getInstance().getPath(url);
            if ((path == null) || (path.length() <= 0))
                break;
            File file = new File(path);
            if (!file.exists() || !file.isFile())
                continue;

            // Touching the modification time marks the file as recently used, so ensureDirSpace,
            // which deletes from the oldest end, keeps it longer.
            if (!file.setLastModified(System.currentTimeMillis())) {
                Log.w(TAG, "The File (" + path + ") setLastModified failed");
            }

            Drawable drawable = FileUtils.loadDrawable(path);
            if (drawable == null)
                break;

            FavoriteManager.getInstance().updateAccessTime(url, System.currentTimeMillis());
            retDrawableArray[i] = drawable;
        }
        // Only the last slot decides the result: for a couplet with slot 0 cached and slot 1 not,
        // null is returned, while a missing slot 0 with slot 1 present returns an array whose
        // first entry is null.
        return (retDrawableArray[(urlList.length - 1)] == null) ? null
                : retDrawableArray;
    }

    /**
     * Turns a drawable type and its data into network Requests that share one DrawableRequest; the
     * callback later fires from onImageDownloaded once all slots are filled, and it is never
     * called when no Request is enqueued.
     */
    public final void requestDrawables(int drawableType, Object param, DrawableCallback callback) {
        if (this.networkManager == null) {
            if (callback != null)
                callback.onDrawablesLoaded(drawableType, param, null);
            Log.w(TAG, "missing network manager.");
            return;
        }

        Object resultParam;
        int sourceType;
        // A worker task carries the real drawable type and data in a TypedRequest; the switch
        // works on the unwrapped values.
        if (drawableType == DRAWABLE_TYPE_WORKER_TASK) {
            TypedRequest typedRequest = (TypedRequest) param;
            sourceType = typedRequest.drawableType;
            resultParam = typedRequest.data;
        } else {
            resultParam = param;
            sourceType = drawableType;
        }

        String[] urlList = null;
        int requestType = -1;
        int drawableCount = 0;
        switch (sourceType) {
            case DRAWABLE_TYPE_CP:
            case DRAWABLE_TYPE_LOADING_CP:
            default:
                break;
            case DRAWABLE_TYPE_RECOMMEND:
                if (resultParam != null) {
                    urlList = new String[]{(((PlayRecord) resultParam).item.imageUrl)};
                    requestType = 15;
                    drawableCount = 1;
                }
                break;
            case DRAWABLE_TYPE_CHANNEL:
                if (resultParam != null) {
                    urlList = new String[]{(((VideoItem2) resultParam).imageUrl)};
                    requestType = 12;
                    drawableCount = 1;
                }
                break;
            case DRAWABLE_TYPE_CHANNEL_SMALL:
                if (resultParam != null) {
                    urlList = new String[]{(((VideoItem2) resultParam).subtitle)};
                    requestType = 14;
                    drawableCount = 1;
                }
                break;
            case DRAWABLE_TYPE_LOADING_CHANNEL:
                // Loading images need external storage, matching onImageDownloaded, which has no
                // folder for them otherwise; an empty sourceCode leaves urlList null, so nothing
                // is enqueued.
                if ((resultParam != null) && (Environment.getExternalStorageState().equals("mounted"))) {
                    VideoItem2 item = (VideoItem2) resultParam;
                    if (item.sourceCode != null && item.sourceCode.length() > 0) {
                        urlList = new String[]{(item.sourceCode)};
                        requestType = 7;
                    }
                    drawableCount = 1;
                }
                break;
            case DRAWABLE_TYPE_AD_LOADING:
                if (resultParam != null) {
                    urlList = new String[]{(((LoadingAdData) resultParam).imageUrl)};
                    requestType = 1;
                    drawableCount = 1;
                }
                break;
            case DRAWABLE_TYPE_AD_BANNER:
                if (resultParam != null) {
                    urlList = new String[]{(((BannerAdData) resultParam).imageUrl)};
                    requestType = 2;
                    drawableCount = 1;
                }
                break;
            case DRAWABLE_TYPE_AD_IMAGE:
                if (resultParam != null) {
                    urlList = new String[]{(((ImageRecord) resultParam).imageUrl)};
                    requestType = 5;
                    drawableCount = 1;
                }
                break;
            case DRAWABLE_TYPE_AD_FLOATING:
                if (resultParam != null) {
                    urlList = new String[]{(((ImageData) resultParam).imageUrl)};
                    requestType = 4;
                    drawableCount = 1;
                }
                break;
            case DRAWABLE_TYPE_AD_COUPLET:
                if (resultParam != null) {
                    MultiImageData data = (MultiImageData) resultParam;
                    // Identical couplet URLs enqueue a single Request that fills both slots;
                    // different URLs enqueue two Requests, imageUrlTwo first, each filling its own
                    // slot.
                    if (data.imageUrlTwo.equals(data.imageUrl)) {
                        urlList = new String[]{(data.imageUrlTwo)};
                        requestType = 3;
                    } else {
                        urlList = new String[]{(data.imageUrlTwo),
                                (data.imageUrl)};
                        requestType = 3;
                    }
                    drawableCount = 2;
                }
                break;
            case DRAWABLE_TYPE_AD_LOGO:
                if (resultParam != null) {
                    urlList = new String[]{(((AdLogoData) resultParam).imageUrl)};
                    requestType = 8;
                    drawableCount = 1;
                }
                break;
            case DRAWABLE_TYPE_APP_SPLASH:
                urlList = new String[]{((String) resultParam)};
                requestType = 11;
                drawableCount = 1;
                break;
            case DRAWABLE_TYPE_COLUMN:
                if (resultParam != null) {
                    urlList = new String[]{(((HotVideo) resultParam).imageUrl)};
                    requestType = 13;
                    drawableCount = 1;
                }
                break;
            case DRAWABLE_TYPE_RECOMMEND_TAG:
                if (resultParam != null) {
                    urlList = new String[]{(((NamedEntity) resultParam).description)};
                    requestType = 17;
                    drawableCount = 1;
                }
                break;
        }
        // The resolved kind is written into the wrapper so onImageDownloaded can recover it, while
        // the Request itself carries type 18 to mark it as a worker task.
        if (drawableType == DRAWABLE_TYPE_WORKER_TASK) {
            ((TypedRequest) param).requestKind = requestType;
            requestType = DRAWABLE_TYPE_WORKER_TASK;
        }
        if (drawableCount > 0 && urlList != null && urlList.length > 0) {
            // request.data keeps the original param, wrapper included, and the drawables array is
            // sized by drawableCount, not by the number of URLs.
            DrawableRequest request = new DrawableRequest();
            request.callback = callback;
            request.data = param;
            request.drawables = new Drawable[drawableCount];
            for (int i = 0; i < urlList.length; i++) {
                // Null or empty URLs are skipped, so a couplet with one empty URL leaves one slot
                // that is never filled and its callback never fires.
                if (urlList[i] != null && urlList[i].length() > 0) {
                    Request r = new Request(requestType, urlList[i],
                            this.listener);
                    r.extra = request;
                    if (this.networkManager != null) {
                        this.networkManager.enqueue(r);
                    }
                }
            }
        }

    }

    /**
     * Makes room for fileContent in every cache root whose path is a prefix of localPath; returns
     * false as soon as one root cannot be trimmed, and true when none match.
     */
    private boolean ensureSpace(byte[] fileContent, String localPath) {
        Iterator iter = this.cacheLimits.keySet().iterator();
        ArrayList cacheLimitPathList = new ArrayList();
        while (true) {
            String key;
            CacheLimit cacheLimit;
            // Matching keys are gathered first and trimmed only after the key iteration ends, so
            // trimming never runs while cacheLimits is being iterated.
            if (!iter.hasNext()) {
                iter = cacheLimitPathList.iterator();
                while (iter.hasNext()) {
                    key = (String) iter.next();
                    cacheLimit = (CacheLimit) this.cacheLimits.get(key);
                    if (!(ensureDirSpace(fileContent.length, key, cacheLimit)))
                        return false;
                }
                return true;
            }
            key = (String) iter.next();
            if (localPath.startsWith(key)) {
                cacheLimitPathList.add(key);
            }
        }
    }

    /**
     * Returns true when needSpace bytes fit under the root's limit after trimming; true at once
     * for zero or negative sizes, false when the file alone exceeds maxBytes or when a folder
     * check or any delete fails.
     */
    private boolean ensureDirSpace(long needSpace, String cacheLimitPath,
                                   CacheLimit cacheLimit) {
        long max = 0L;
        if ((needSpace <= 0L))
            max = 1L;
        else if (needSpace > cacheLimit.maxBytes)
            max = 0L;
        else {
            if (cacheLimitPath == null || cacheLimitPath.length() <= 0)
                return false;

            File dir = new File(cacheLimitPath);
            if (!(dir.exists()) && (!(dir.mkdirs())))
                return false;
            if (!(dir.isDirectory()))
                return false;
            long time = System.currentTimeMillis();
            ArrayList files = new ArrayList();
            // files comes back newest first, so every trimming pass below deletes from the tail,
            // the oldest file.
            collectFiles(cacheLimitPath, files);
            // Removes expired files from the oldest end and stops at the first file still within
            // maxAge, since every earlier entry is newer.
            for (int i = files.size() - 1; i >= 0; --i) {
                File file = (File) files.get(i);
                if ((time - file.lastModified()) <= cacheLimit.maxAge)
                    break;
                if (!(files.remove(file)))
                    continue;
                if (!(file.delete()))
                    return false;
            }
            // When adding one file would exceed maxCount, deletes the older half: with 1000 files,
            // i starts at 999 and j is 499, so indexes 999 down to 499 (501 files) go and 499
            // remain.
            if (files.size() + 1 > cacheLimit.maxCount) {
                int i = files.size() - 1;
                for (int j = i / 2; i >= j; --i) {
                    File file;
                    file = (File) files.get(i);
                    if (!(files.remove(file)))
                        continue;
                    if (!(file.delete()))
                        return false;
                }
            }
            long sumCacheSize = 0L;
            Iterator iter = files.iterator();
            while (iter.hasNext()) {
                File file = (File) iter.next();
                sumCacheSize += file.length();
            }
            // max is still 0 here, so only the size test drives this loop: with a 10 MiB cap, 9.5
            // MiB cached and 1 MiB needed, oldest files are deleted until the cache holds at most
            // 9 MiB.
            while (max != 0L || (needSpace + sumCacheSize > cacheLimit.maxBytes)) {
                int i = files.size() - 1;
                File file = (File) files.get(i);
                sumCacheSize -= file.length();
                if (!(files.remove(file))) {
                    return false;
                }
                if (!(file.delete())) {
                    return false;
                }
            }
            max = 1L;
        }
        return max != 0L;
    }

    /**
     * Recursively adds every regular file under cacheLimitPath into files, ordered from newest to
     * oldest modification time; directories recurse through listFiles, and a missing path adds
     * nothing.
     */
    private boolean collectFiles(String cacheLimitPath, ArrayList files) {
        File dir = new File(cacheLimitPath);
        if (!dir.exists())
            return true;

        File[] list = dir.listFiles();
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                collectFiles(list[i].getAbsolutePath(), files);
            }
            return true;
        }

        if (!dir.isFile()) {
            return true;
        }

        // keep the list ordered from newest to oldest
        if (files.size() == 0 || (files.size() > 0 && (dir.lastModified() > ((File) files.get(0)).lastModified()))) {
            files.add(0, dir);
        } else if (files.size() > 0 && (dir.lastModified() < ((File) files.get(files.size() - 1)).lastModified())) {
            files.add(dir);
        } else {
            // Scans from index 1 past every file at least as new; for example, inserting 30 into
            // [50, 30, 10] stops at index 2 and gives [50, 30, 30, 10].
            int j = 1;
            while (j < files.size() && (dir.lastModified() <= ((File) files.get(j)).lastModified()))
                j++;
            files.add(j, dir);
        }
        return true;
    }

    /**
     * Copies everything at url into an app-private file named filename, replacing any existing
     * content; a null filename does nothing, and on IOException the possibly partial file is
     * deleted.
     */
    public final void saveStreamToFile(String url, String filename) {
        Context locctx = this.context;
        if (filename == null) {
            return;
        }

        try (InputStream istream = FileUtils.openStream(url)) {
            if (istream != null) {
                // try-with-resources closes both the output file and the input stream, even when
                // reading or writing throws.
                try (FileOutputStream fos = locctx.openFileOutput(filename, Context.MODE_PRIVATE)) {
                    fos.write(FileUtils.readBytes(istream));
                    fos.flush();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            FileUtils.deleteFile(locctx, filename);
        }
    }

    public final boolean deleteFile(String filename) {
        return FileUtils.deleteFile(this.context, filename);
    }

    /**
     * Opens the cached file recorded for key, or returns null when there is no record or the path
     * is not a regular file; the caller owns the stream and must close it.
     */
    public static InputStream openFile(String key) {
        InputStream inputStream = null;

        String cacheFileName = FavoriteManager.getInstance().getPath(key);
        if ((cacheFileName == null) || (cacheFileName.length() <= 0))
            return inputStream;

        File file = new File(cacheFileName);
        if (!file.exists() || !file.isFile())
            return inputStream;

        // Marks the file as recently used so cache trimming keeps it longer.
        if (!file.setLastModified(System.currentTimeMillis())) {
            Log.w(TAG, "The File (" + cacheFileName + ") setLastModified failed");
        }

        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
        }

        // The access time is updated even when opening failed and null is returned.
        FavoriteManager.getInstance().updateAccessTime(key, System.currentTimeMillis());
        return inputStream;
    }
}
