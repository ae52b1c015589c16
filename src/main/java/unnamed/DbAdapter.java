/*
 * Wraps one SQLite table, data, whose rows pair a text dataid with a text datainfo and an integer
 * datastatus. open() must run before any other method, since each one uses the db handle, and
 * every method is synchronized on the adapter. Inserts skip a dataid already present, status
 * updates rewrite datainfo as well, and the query methods return raw cursors that the caller must
 * close. Deletion removes either the rows with status 1000 or, once more than 200 rows exist, the
 * whole table.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * data storage
 * 
 */
final class DbAdapter
{
    /**
     * When true, insert, update and query results are written to the error log.
     */
    public static boolean debug = false;
    // 列信息
    private static final String[] columns = new String[] {"_id", "dataid", "datainfo"};
    // 实例对象
    private SQLiteDatabase db;
    /**
     * Set by the constructor and handed to DbHelper in open(); close() sets it to null.
     */
    private Context context;

    /**
     * Owns the database file; open() replaces it, and close() closes it together with db.
     */
    private DbHelper        helper;

    /**
     * Constructor - takes the context to allow the database to be
     * opened/created
     * 
     */
    DbAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * open the database, closing a previously opened one first
     * 
     */
    public final synchronized DbAdapter open()
    {
        // When a handle is open and a helper exists, both are closed before a fresh helper is
        // built, so a repeated open() leaves only one connection.
        if (db != null && db.isOpen() == true)
        {
            if (helper != null)
            {
                db.close();
                helper.close();
            }
        }
        // getWritableDatabase runs DbHelper.onCreate when the file is first made, so the table
        // exists before any query.
        helper = new DbHelper(this, context);
        db = helper.getWritableDatabase();
        return this;
    }

    public final synchronized void close()
    {
        // Assumes open() has run; db and helper are used without null checks.
        db.close();
        helper.close();
        context = null;
    }

    /**
     * Create a new event
     * 
     */
    public final synchronized long insertData(String dataId, String dataInfo)
    {
        // Returns -1 without writing when the dataid is already stored, so this method stores each
        // id at most once; a new row starts with datastatus 0.
        if (exists(dataId)) return -1;
        long result = -1;
    
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("dataid", dataId);
        localContentValues.put("datainfo", dataInfo);
        localContentValues.put("datastatus", 0);
    
        // With a closed handle nothing is written and -1 is returned; otherwise the result is
        // SQLiteDatabase.insert's row id, which is also -1 on error.
        if (db.isOpen() == true) result = db.insert("data", null, localContentValues);
        if (debug) Log.e("DBAdapter", " insertData " + result);
        return result;
    }
    
    
    /**
     * check whther cursor contain value
     * @param dataId local data id
     * @return Boolean whether exists
     */
    private synchronized boolean exists(String dataId)
    {
        String selection = "dataid = ?";
        Cursor localCursor = null;
    
        // dataid is bound as a selection argument, so its text is matched literally.
        if (db.isOpen() == true) localCursor = db.query("data", null, selection, new String[] {String.valueOf(dataId)}, null, null, null);
    
        boolean result = false;
    
        // True only when the query found at least one row; a closed handle leaves the cursor null
        // and the answer false.
        if (localCursor != null && localCursor.getCount() > 0) result = localCursor.moveToFirst();
    
        if (localCursor != null) localCursor.close();
        return result;
    }

    /**
     * Delete the data with status 1000
     * 
     */
    public final synchronized boolean deleteSentData()
    {
        boolean deleted = false;
        int count = 0;
        // Returns true only when at least one row with status 1000 was removed; a closed handle
        // gives false.
        if (db.isOpen() == true) count = db.delete("data", "datastatus = " + 1000, null);
        if (count > 0)
        {
            deleted = true;
        }
        return deleted;
    }
    
    /**
     * update sql status
     * 
     * @param dataInfo
     * @param dataId
     * @param dataStatus
     * @return
     */
    public final synchronized boolean updateStatus(String dataInfo, String dataId, int dataStatus)
    {
        boolean result = false;
        int count = 0;
        ContentValues args = new ContentValues();
        // datainfo is replaced together with the status, so callers pass the payload every time;
        // false means no row matched dataId or the handle was closed.
        args.put("datastatus", dataStatus);
        args.put("datainfo", dataInfo);
    
        if (db.isOpen() == true) count = db.update("data", args, "dataid = ?", new String[] {String.valueOf(dataId)});
        if (count > 0)
        {
            result = true;
        }
        if (debug) Log.e("DBAdapter", " updateDataStatus " + result);
        return result;
    
    }
    

    /**
     * Return a Cursor over all data with the given status
     * 
     * @return Cursor over the data, or null
     */
    public final synchronized Cursor queryByStatus(int status)
    {
        // Returns null when the handle is closed or the query throws SQLException; otherwise a
        // cursor over _id, dataid and datainfo that the caller must close.
        Cursor cursor = null;
    
        try
        {
            if (db.isOpen() == true)
            {
                cursor = db.query("data", DbAdapter.columns, "datastatus = " + status, null, null, null, null);
            }
            if (debug) Log.e("DBAdapter", " getDataByStatus cursor count " + cursor.getCount());
        } catch (SQLException e)
        {
        }
        return cursor;
    }

    /**
     * get cursor by dataId
     * @return cursor, or null
     */
    public final synchronized Cursor queryByDataId(String dataid)
    {
        // Same contract as queryByStatus, but the rows are matched on dataid.
        Cursor localCursor = null;
    
        try
        {
            if (db.isOpen() == true)
            {
                localCursor = db.query("data", DbAdapter.columns, "dataid = ?", new String[] {String.valueOf(dataid)}, null, null, null);
            }
    
            if (debug) Log.e("DBAdapter", " getDataByStatus cursor count " + dataid + "   " + localCursor.getCount());
        } catch (SQLException localSQLException)
        {
        }

        return localCursor;
    }

    
    /**
     * Delete all data when there are more than 200 rows
     * 
     */
    public final synchronized void trimData()
    {
        try
        {
            if (db.isOpen() == true)
            {
                // Every row is fetched only to count them; above 200 rows the whole table is
                // emptied, whatever the status of each row. Example: 201 rows leave 0, while 200
                // rows are all kept.
                Cursor localCursor = db.query("data", DbAdapter.columns, null, null, null, null, null);
                if (debug) Log.e("DBAdapter", " cursor count " + localCursor.getCount());
                if (localCursor != null && localCursor.getCount() > 200)
            {
                db.delete("data", null, null);
            }
                if (localCursor != null) localCursor.close();
    
            }
    
        } catch (SQLException localSQLException)
        {
    
        }
    }

}
