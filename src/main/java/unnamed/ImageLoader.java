package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

/**
 * Loads pictures into ImageViews: the placeholder shows at once, the picture is fetched in the
 * background (DrawableTask) and set only if the view still wants that URL, which keeps recycled
 * list rows right. Loaded pictures stay in a memory cache of the most recently used ones until
 * clear.
 */
public final class ImageLoader {
    private static final int CACHE_SIZE = 64;
    final Context context;
    private final LruCache cache;

    public ImageLoader(Context context) {
        this.context = context;
        this.cache = new LruCache(CACHE_SIZE);
    }

    public final void loadImage(String url, ImageView view, Bitmap placeholder) {
        loadImage(url, view, false, false, false, placeholder, 0.0F);
    }

    /**
     * With round set, the picture's corners are rounded with radius (pixels). The two flags before
     * it are not used.
     */
    public final void loadImage(String url, ImageView view, boolean unused1, boolean unused2,
            boolean round, Bitmap placeholder, float radius) {
        DrawableTask pending = CacheFileManager.getDrawableTask(view,
                CacheFileManager.IMAGE_VIEW_TYPE_SOURCE);
        if (pending != null) {
            // The view already waits for this picture.
            if (pending.url.equals(url)) {
                return;
            }
            pending.cancel(true);
        }
        if (url == null || url.length() == 0) {
            view.setImageBitmap(placeholder);
            return;
        }
        Bitmap bitmap = (Bitmap) cache.get(cacheKey(url, round, radius));
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        DrawableTask task = new DrawableTask(this, view, url, round, radius);
        view.setImageDrawable(new AsyncDrawable(context.getResources(), placeholder, task));
        task.execute();
    }

    static String cacheKey(String url, boolean round, float radius) {
        return round ? url + "#" + radius : url;
    }

    final void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    /**
     * Empties the memory cache.
     */
    public final void clearCache() {
        cache.evictAll();
    }
}
