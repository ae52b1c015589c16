/*
 * SQLiteOpenHelper for the file holding the single data table at schema version 1: onCreate builds
 * the table, and onUpgrade drops it with all its rows and builds it again.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DbHelper extends SQLiteOpenHelper {
    
    private static final String dbName ="galmevel_data.db";
    
    private static final int dbVersion=1; //数据库版本
        //建表
    private static final String dbCreate ="create table data (_id integer primary key autoincrement, "
        + "dataid text not null, datainfo text not null, datastatus integer);";
        /**
         * Set by the constructor; nothing in this class reads it.
         */
        final DbAdapter adapter;
    
        
        DbHelper(DbAdapter adapter,Context context){
            super(context,dbName,null,dbVersion);
            this.adapter=adapter;
            
        }

    // 建表
    public final void onCreate(SQLiteDatabase db)
    {
        db.execSQL(dbCreate);
    }

    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS data");
        db.execSQL(dbCreate);
    }
}
