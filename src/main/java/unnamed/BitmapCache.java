package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * A process-wide static map of reference-counted bitmaps, keyed by string. The map is created on
 * first add.
 */
public final class BitmapCache {

  private static HashMap bitmapMap;

  /**
   * A repeated key replaces the existing entry's bitmap. The references taken on the old entry
   * carry over, since their holders release them by key; the old bitmap is left to the collector
   * rather than recycled while they may still draw it.
   */
  public static void addBitmap(String s, Bitmap bitmap) {
    if (bitmapMap == null) {
      bitmapMap = new HashMap();
    }
    CachedBitmap cachedbitmap = new CachedBitmap(bitmap, s);
    CachedBitmap replaced = (CachedBitmap) bitmapMap.put(s, cachedbitmap);
    if (replaced != null) {
      cachedbitmap.refCount += replaced.refCount;
    }
  }

  public static CachedBitmap getBitmap(String s) {
    if (bitmapMap == null || bitmapMap.size() == 0) {
      return null;
    }
    CachedBitmap cachedbitmap = (CachedBitmap) bitmapMap.get(s);
    if (cachedbitmap == null) {
      return null;
    }
    // Every successful get takes a reference, which a later releaseBitmap call must give back.
    cachedbitmap.refCount = 1 + cachedbitmap.refCount;
    return cachedbitmap;
  }

  public static void releaseBitmap(String s) {
    if (bitmapMap == null || bitmapMap.size() == 0) {
      return;
    }
    CachedBitmap cachedbitmap = (CachedBitmap) bitmapMap.get(s);
    if (cachedbitmap != null) {
      cachedbitmap.refCount = -1 + cachedbitmap.refCount;
      // At zero the bitmap is recycled and the entry removed, so a later get returns null.
      if (cachedbitmap.refCount == 0) {
        cachedbitmap.bitmap.recycle();
        cachedbitmap.bitmap = null;
        bitmapMap.remove(s);
      }
    }
  }

}
