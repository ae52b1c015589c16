/*
 * Pairs a bitmap with its cache key and a reference count, which starts at 1 for the caller that
 * adds it.
 */
package unnamed;

import android.graphics.Bitmap;

public final class CachedBitmap {
    public Bitmap bitmap;
    public String key;
    public int refCount;

    public CachedBitmap(Bitmap bitmap, String key) {
        this.bitmap = bitmap;
        this.key = key;
        this.refCount = 1;
    }

}
