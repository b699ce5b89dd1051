/*
 * Reads drawing progress from the pic_draw_info table and maps rows to ColorFillPath through
 * DrawInfoCursor. Each query opens a readable database, wraps the returned Cursor, and closes it
 * before returning. Lists come newest first by modified_time, and lookups return null, and counts
 * 0, when nothing matches.
 */
package app.draw.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.base.TagLogger;
import app.model.artwork.ColorFillPath;
import app.util2.db.BaseDao;
import app.util2.db.DatabaseHelperBase;

import java.util.ArrayList;
import java.util.List;

public class DrawInfoDao extends BaseDao {

    private static final TagLogger LOG = TagLogger.getClassLogger(DrawInfoDao.class);

    public DrawInfoDao(Context context) {
        super(context, DatabaseHelperBase.getDbName(context));
    }

    public List<ColorFillPath> getAllDrawInfos() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("pic_draw_info", null, null,
                null, null, null, "modified_time DESC", null);
        List<ColorFillPath> result = new ArrayList<>();
        if (cursor != null) {
            try {
            cursor.moveToFirst();
            // A new DrawInfoCursor is built for each row, repeating the column lookup, and
            // moveToPosition(i) selects row i before reading. An empty table gives an empty list.
            // A parse error in point_list propagates after the finally block has closed the
            // cursor.
            for (int i = 0; i < cursor.getCount(); i++) {
                DrawInfoCursor obj = new DrawInfoCursor(cursor);
                obj.moveToPosition(i);
                ColorFillPath drawInfo = obj.toDrawInfo();
                result.add(drawInfo);
            }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    public int countFinished() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Counts the rows whose is_finish is 1. A null cursor gives 0.
        Cursor cursor = db.query("pic_draw_info", null, "is_finish=?", new String[]{String.valueOf(1)}, null,
                null, "modified_time DESC", null);
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            return count;
        }
        return 0;
    }

    public ColorFillPath getUnfinishedDrawInfo() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // With modified_time DESC, the first row is the unfinished drawing changed most recently.
        // The result is null when no unfinished drawing exists.
        Cursor cursor = db.query("pic_draw_info", null, "is_finish=?", new String[]{String.valueOf(0)}, null,
                null, "modified_time DESC", null);
        ColorFillPath drawInfo = null;
        if (cursor != null) {
            try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                DrawInfoCursor obj = new DrawInfoCursor(cursor);
                obj.moveToPosition(0);
                drawInfo = obj.toDrawInfo();
            }
            } finally {
                cursor.close();
            }
        }
        return drawInfo;
    }


    public ColorFillPath getBySourceId(String sourceId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // source_id is UNIQUE in the table, so at most one row matches.
        Cursor cursor = db.query("pic_draw_info", null, "source_id=?", new String[]{sourceId}, null,
                null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            ColorFillPath drawInfo = null;
            try {
                DrawInfoCursor obj = new DrawInfoCursor(cursor);
                obj.moveToPosition(0);
                drawInfo = obj.toDrawInfo();
            } catch (Exception e) {
                drawInfo = null;
            } finally {
                cursor.close();
            }

            return drawInfo;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }
}
