/*
 * Creates the pic_draw_info table in its current form and brings older schemas up to date. create
 * already includes every column. upgrade runs, in order, each step whose version is above
 * oldVersion.
 */
package app.draw.db;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseOpenHelper;

public class DrawInfoMigration extends DatabaseOpenHelper.SimpleDatabaseListener {

    public void create(SQLiteDatabase db) {
        String createDrawInfoTable =
            "CREATE TABLE IF NOT EXISTS `pic_draw_info` (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "source_id TEXT NOT NULL UNIQUE, " +
                    "point_total_count INTEGER DEFAULT 0, " +
                    "point_list TEXT NOT NULL, " +
                    "last_color INTEGER DEFAULT -1, " +
                    "modified_time INTEGER DEFAULT 0, " +
                    "source_type INTEGER DEFAULT 0, " +
                    "is_finish INTEGER DEFAULT 0, " +
                    "source_lock INTEGER DEFAULT 0" +
                ")";
        db.execSQL(createDrawInfoTable);
    }

    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // These checks are separate ifs, not else-ifs. A version-1 database therefore runs all
        // four steps: rows cleared, then modified_time, source_type and source_lock added. From
        // version 3, only the last two run.
        if (oldVersion < 2) {
            // Deletes every row but keeps the table.
            db.delete("pic_draw_info", null, null);
        }

        if (oldVersion < 3) {
            // SQLite only allows adding a NOT NULL column that has a non-null default, so DEFAULT
            // 0 also fills the existing rows.
            String updateRecentTable = "ALTER TABLE pic_draw_info ADD COLUMN "
                    + "modified_time INTEGER NOT NULL DEFAULT 0";
            db.execSQL(updateRecentTable);
        }

        if (oldVersion < 4) {
            String updateRecentTable = "ALTER TABLE pic_draw_info ADD COLUMN "
                    + "source_type INTEGER NOT NULL DEFAULT 0";
            db.execSQL(updateRecentTable);
        }

        if (oldVersion < 5) {
            String updateRecentTable = "ALTER TABLE pic_draw_info ADD COLUMN "
                    + "source_lock INTEGER NOT NULL DEFAULT 0";
            db.execSQL(updateRecentTable);
        }
    }
}
