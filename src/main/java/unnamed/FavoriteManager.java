package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * singleton pattern
 * The player's own store: the url-to-file index of CacheFileManager, name/value settings, the
 * favourites and the recently played items. Every call does nothing, or returns null, false or an
 * empty list, while the store is not open, that is before init or after release.
 */
public final class FavoriteManager
{
    private static volatile FavoriteManager instance = null;

    private FavoriteDbHelper helper;
    private SQLiteDatabase db;

    private FavoriteManager()
    {
    }

    public static FavoriteManager getInstance()
    {
        if (instance == null)
        {
            synchronized (FavoriteManager.class)
            {
                if (instance == null) instance = new FavoriteManager();
            }
        }
        return instance;
    }

    /**
     * Opens the database, closing a previously opened one first.
     */
    public final synchronized void init(Context context)
    {
        if (db != null) release();
        helper = new FavoriteDbHelper(context);
        db = helper.getWritableDatabase();
    }

    public final synchronized void release()
    {
        if (db != null)
        {
            db.close();
            helper.close();
            db = null;
            helper = null;
        }
    }

    /**
     * Deletes every indexed file and empties the index, so getPath knows no url afterwards.
     */
    public final synchronized void clearCache()
    {
        if (db == null) return;
        Cursor cursor = db.query("cache", new String[] {"path"}, null, null, null, null, null);
        try
        {
            while (cursor.moveToNext())
            {
                new File(cursor.getString(0)).delete();
            }
        } finally
        {
            cursor.close();
        }
        db.delete("cache", null, null);
    }

    /**
     * Returns the local file recorded for url, or null.
     */
    public final synchronized String getPath(String url)
    {
        return queryString("cache", "path", "url = ?", url);
    }

    /**
     * Returns false when no row for url exists yet; the caller then inserts one.
     */
    public final synchronized boolean update(String url, String path, long time)
    {
        if (db == null) return false;
        ContentValues args = new ContentValues();
        args.put("path", path);
        args.put("accesstime", time);
        return db.update("cache", args, "url = ?", new String[] {url}) > 0;
    }

    public final synchronized void insert(String url, String path, long time)
    {
        if (db == null) return;
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("path", path);
        values.put("accesstime", time);
        db.insert("cache", null, values);
    }

    public final synchronized void updateAccessTime(String url, long time)
    {
        if (db == null) return;
        ContentValues args = new ContentValues();
        args.put("accesstime", time);
        db.update("cache", args, "url = ?", new String[] {url});
    }

    public final synchronized String getValue(String name)
    {
        return queryString("settings", "value", "name = ?", name);
    }

    /**
     * Keeps one row per name: an existing value is replaced.
     */
    public final synchronized void putValue(String name, String value)
    {
        if (db == null) return;
        ContentValues values = new ContentValues();
        values.put("value", value);
        if (db.update("settings", values, "name = ?", new String[] {name}) == 0)
        {
            values.put("name", name);
            db.insert("settings", null, values);
        }
    }

    /**
     * Favourites, newest first.
     */
    public final synchronized ArrayList getFavorites()
    {
        return queryItems("favorite");
    }

    public final boolean addFavorite(VideoItem2 item)
    {
        return addFavorite(item, System.currentTimeMillis());
    }

    /**
     * Returns false when the item (matched by id) already is a favourite or the write fails.
     */
    public final synchronized boolean addFavorite(VideoItem2 item, long time)
    {
        if (db == null || isFavorite(item)) return false;
        return insertItem("favorite", item, time);
    }

    public final synchronized boolean removeFavorite(VideoItem2 item)
    {
        if (db == null) return false;
        return db.delete("favorite", "itemid = ?", new String[] {String.valueOf(item.id)}) > 0;
    }

    public final synchronized boolean isFavorite(VideoItem2 item)
    {
        return queryString("favorite", "itemid", "itemid = ?", String.valueOf(item.id)) != null;
    }

    /**
     * The recently played items, newest first.
     */
    public final synchronized ArrayList getRecent()
    {
        return queryItems("recent");
    }

    /**
     * Records a play: an earlier record of the same id is replaced, so the item moves to the front.
     */
    public final synchronized void addRecent(VideoItem2 item)
    {
        if (db == null) return;
        removeRecent(item);
        insertItem("recent", item, System.currentTimeMillis());
    }

    public final synchronized boolean removeRecent(VideoItem2 item)
    {
        if (db == null) return false;
        return db.delete("recent", "itemid = ?", new String[] {String.valueOf(item.id)}) > 0;
    }

    private String queryString(String table, String column, String selection, String arg)
    {
        if (db == null) return null;
        String result = null;
        Cursor cursor = db.query(table, new String[] {column}, selection, new String[] {arg}, null, null, null);
        try
        {
            if (cursor.moveToFirst()) result = cursor.getString(0);
        } finally
        {
            cursor.close();
        }
        return result;
    }

    private ArrayList queryItems(String table)
    {
        ArrayList list = new ArrayList();
        if (db == null) return list;
        Cursor cursor = db.query(table, new String[] {"item"}, null, null, null, null, "time desc, _id desc");
        try
        {
            while (cursor.moveToNext())
            {
                VideoItem2 item = fromBytes(cursor.getBlob(0));
                if (item != null) list.add(item);
            }
        } finally
        {
            cursor.close();
        }
        return list;
    }

    private boolean insertItem(String table, VideoItem2 item, long time)
    {
        byte[] data = toBytes(item);
        if (data == null) return false;
        ContentValues values = new ContentValues();
        values.put("itemid", item.id);
        values.put("item", data);
        values.put("time", time);
        return db.insert(table, null, values) != -1;
    }

    /**
     * Writes the item whole, with its Drawable fields written as null, since Drawable is not
     * Serializable.
     */
    private static byte[] toBytes(VideoItem2 item)
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new DrawableFreeOutputStream(bytes);
            out.writeObject(item);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static VideoItem2 fromBytes(byte[] data)
    {
        try
        {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            VideoItem2 item = (VideoItem2) in.readObject();
            in.close();
            return item;
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static final class DrawableFreeOutputStream extends ObjectOutputStream
    {
        DrawableFreeOutputStream(OutputStream out) throws IOException
        {
            super(out);
            enableReplaceObject(true);
        }

        @Override
        protected Object replaceObject(Object obj)
        {
            return obj instanceof Drawable ? null : obj;
        }
    }
}
