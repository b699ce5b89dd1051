package app.util2.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the app's data access objects: holds the database helper.
 */
public class BaseDao {
    public final SQLiteOpenHelper dbHelper;

    public BaseDao(Context context, String dbName) {
        dbHelper = DatabaseHelperBase.getInstance(context, dbName);
    }
}
