package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Loads one picture for ImageLoader: GETs and decodes it in the background, rounds it when asked,
 * puts it in the loader's memory cache and sets it on the view if the view's drawable still
 * belongs to this task.
 */
final class DrawableTask extends AsyncTask {
    final String url;
    private final ImageLoader loader;
    private final WeakReference viewReference;
    private final boolean round;
    private final float radius;

    DrawableTask(ImageLoader loader, ImageView view, String url, boolean round, float radius) {
        this.loader = loader;
        this.viewReference = new WeakReference(view);
        this.url = url;
        this.round = round;
        this.radius = radius;
    }

    /**
     * Returns null when the picture cannot be fetched or decoded.
     */
    @Override
    protected final Object doInBackground(Object[] params) {
        Bitmap bitmap;
        try {
            InputStream in = FileUtils.openStream(url);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        if (bitmap != null && round) {
            bitmap = BitmapUtils.roundCorners(bitmap, radius);
        }
        return bitmap;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (result == null) {
            return;
        }
        Bitmap bitmap = (Bitmap) result;
        loader.put(ImageLoader.cacheKey(url, round, radius), bitmap);
        ImageView view = (ImageView) viewReference.get();
        if (view != null && CacheFileManager.getDrawableTask(view,
                CacheFileManager.IMAGE_VIEW_TYPE_SOURCE) == this) {
            view.setImageBitmap(bitmap);
        }
    }
}
