/*
 * Keeps one shared open helper at schema version 5, and builds a new one when it is asked with a
 * different application context.
 */
package app.util2.db;

import android.content.Context;

import app.database.DatabaseOpenHelper;

/**
 * The app's database (the progress table pic_draw_info); one helper per application.
 */
public class DatabaseHelperBase extends DatabaseOpenHelper {
    private static final int DB_VERSION = 5;
    private static DatabaseHelperBase instance;
    private final Context appContext;

    private DatabaseHelperBase(Context context, String name) {
        super(context, name, DB_VERSION);
        this.appContext = context;
    }

    public static synchronized DatabaseHelperBase getInstance(Context context, String name) {
        Context appContext = context.getApplicationContext();
        // The name is used only on creation. A later call with another name gets the existing
        // helper as long as the application context is the same; synchronized keeps the check and
        // the creation together across threads.
        if (instance == null || instance.appContext != appContext) {
            instance = new DatabaseHelperBase(appContext, name);
        }
        return instance;
    }

    public static String getDbName(Context context) {
        return context.getPackageName() + ".db";
    }
}
