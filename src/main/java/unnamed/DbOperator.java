/*
 * Process-wide singleton that forwards to one DbAdapter and turns its cursors into lists of maps.
 * Every public method is synchronized on the singleton and returns a neutral value (-1, false,
 * null or 0) while no adapter is set. init(Context) must therefore run first, and after close()
 * the calls do nothing until the next init. close() first removes the rows with status 1000, then
 * closes and drops the adapter.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * singleton pattern
 * wrap of DbAdapter
 */
class DbOperator
{
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile DbOperator instance = null;

    /**
     * When true, each call is logged at info level.
     */
    public boolean                     debug    = false;
    private DbAdapter                  adapter;

    private DbOperator()
    {
    }

    static DbOperator getInstance()
    {
        if (instance == null)
        {
            synchronized (DbOperator.class)
            {
                if (instance == null) instance = new DbOperator();
            }
        }
        return instance;
    }

    public final synchronized void init(Context context)
    {
        // Each init replaces the adapter, so constructing a second tracker reopens the database
        // for all of them; the replaced adapter's handle is closed.
        if (adapter != null) adapter.close();
        adapter = new DbAdapter(context);
        adapter.open();
    }

    public final synchronized void close()
    {
        if (adapter != null)
        {
            deleteSentData();
            adapter.close();
            adapter = null;
        }
    }

    /**
     * Takes (info, id) but passes them to the adapter as (id, info); the result is the adapter's
     * row id, or -1.
     */
    public final synchronized long insertData(String dataInfo, String dataId)
    {
        if (debug) Log.i("DBOperator", " insertData ");
        long result = -1L;
        if (adapter != null) return adapter.insertData(dataId, dataInfo);
        return result;
    }

    private synchronized boolean deleteSentData()
    {
        if (debug) Log.i("DBOperator", " deleteDataByStatus ");
        boolean result = false;
        if (adapter != null) result = adapter.deleteSentData();
        return result;
    }

    public final synchronized void trimData()
    {
        if (debug) Log.i("DBOperator", " deleteAll ");
        if (adapter != null) adapter.trimData();
    }

    public final synchronized boolean updateData(String dataInfo, String dataId, int dataStatus)
    {
        if (debug) Log.i("DBOperator", " updateData ");
        boolean result = false;
        if (adapter != null) result = adapter.updateStatus(dataInfo, dataId, dataStatus);
        return result;
    }




    /**
     * Returns null, not an empty list, when there is no adapter, no cursor or no matching row;
     * otherwise one raw HashMap per row holding datainfo, dataid and _id as strings.
     */
    public final synchronized ArrayList getDataByStatus(int status)
    {
        if (debug) Log.i("DBOperator", " getDataByStatus ");
        ArrayList list = null;
        if (adapter == null) return list;

        Cursor cursor = adapter.queryByStatus(status);
        if (cursor == null) return list;
        try
        {
          boolean isNull = cursor.moveToFirst();
          // Returning here still runs the finally block, so the cursor is closed on this path too.
          if (!isNull) return list; 
          list = new ArrayList();
            while (!cursor.isAfterLast())
            {
                HashMap localHashMap = new HashMap();
                localHashMap.put("datainfo", cursor.getString(cursor.getColumnIndex("datainfo")));
                localHashMap.put("dataid", cursor.getString(cursor.getColumnIndex("dataid")));
                localHashMap.put("_id", cursor.getString(cursor
                        .getColumnIndex("_id")));
                list.add(localHashMap);
                cursor.moveToNext();
            }

        } catch (Exception localException)
        {

        }finally{
            cursor.close();
        }

        return list;
    }

    /**
     * 
     * @param dataId
     * @return return local id
     */
    public final synchronized int getIdByDataId(String dataId)
    {
        // Gives 0 when there is no adapter, no cursor or no matching row; with several matches the
        // loop keeps the _id of the last one.
        int localId = 0;
        if (adapter == null) return localId;
        Cursor localCursor = adapter.queryByDataId(dataId);
        if (debug) Log.i("DBOperator", "getDataByDataId  " + localCursor);
        if (localCursor == null) return localId;
        int id = 0;

        try
        {

            boolean isFirst = localCursor.moveToFirst();
            if (isFirst)
            {
                while (!localCursor.isAfterLast())
                {

                    id = localCursor.getInt(localCursor
                            .getColumnIndex("_id"));
                    localCursor.moveToNext();
                }
            }

            if (debug) Log.i("DBOperator", "getDataByDataId  id  " + id);

        } catch (Exception localException)
        {
            // A read error is printed, and the id found so far, possibly 0, is returned.
            localException.printStackTrace();
        }finally
        {
            localCursor.close();
        }

        return id;
    }
}
