package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * FavoriteManager's own database, apart from the analytics file of DbHelper. cache maps a url to
 * its local file, settings keeps name/value pairs, and favorite and recent each keep whole
 * serialised VideoItem2 rows keyed by the item's id.
 */
final class FavoriteDbHelper extends SQLiteOpenHelper {

    private static final String dbName = "galmevel_store.db";

    private static final int dbVersion = 1;

    private static final String[] dbCreate = {
        "create table cache (_id integer primary key autoincrement, "
            + "url text not null, path text not null, accesstime integer);",
        "create table settings (_id integer primary key autoincrement, "
            + "name text not null, value text);",
        "create table favorite (_id integer primary key autoincrement, "
            + "itemid integer, item blob not null, time integer);",
        "create table recent (_id integer primary key autoincrement, "
            + "itemid integer, item blob not null, time integer);"
    };

    private static final String[] tables = {"cache", "settings", "favorite", "recent"};

    FavoriteDbHelper(Context context) {
        super(context, dbName, null, dbVersion);
    }

    public final void onCreate(SQLiteDatabase db)
    {
        for (int i = 0; i < dbCreate.length; i++) {
            db.execSQL(dbCreate[i]);
        }
    }

    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        for (int i = 0; i < tables.length; i++) {
            db.execSQL("DROP TABLE IF EXISTS " + tables[i]);
        }
        onCreate(db);
    }
}
