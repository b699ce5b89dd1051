/*
 * Wraps a Cursor over pic_draw_info rows and turns the current row into a ColorFillPath. The
 * constructor looks up each column index once, and toDrawInfo reads whatever row the cursor is on,
 * so callers position it first with moveToPosition. close releases the underlying Cursor.
 */
package app.draw.db;

import android.database.Cursor;
import android.graphics.Point;

import app.model.artwork.ColorFillPath;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class DrawInfoCursor implements Closeable {
    public Cursor cursor;
    public int sourceIdIndex;
    public int pointTotalCountIndex;
    public int pointListIndex;
    public int lastColorIndex;
    public int modifiedTimeIndex;
    public int isFinishIndex;
    public int sourceTypeIndex;
    public int sourceLockIndex;

    public DrawInfoCursor(Cursor cursor) {
        this.cursor = cursor;
        // getColumnIndex returns -1 for a column absent from the query, and reading with -1 then
        // fails in toDrawInfo. DrawInfoDao queries all columns.
        sourceIdIndex = cursor.getColumnIndex("source_id");
        pointTotalCountIndex = cursor.getColumnIndex("point_total_count");
        pointListIndex = cursor.getColumnIndex("point_list");
        lastColorIndex = cursor.getColumnIndex("last_color");
        isFinishIndex = cursor.getColumnIndex("is_finish");
        modifiedTimeIndex = cursor.getColumnIndex("modified_time");
        sourceTypeIndex = cursor.getColumnIndex("source_type");
        sourceLockIndex = cursor.getColumnIndex("source_lock");
    }

    public ColorFillPath toDrawInfo() {
        String sourceId = cursor.getString(sourceIdIndex);
        int pointTotalCount = cursor.getInt(pointTotalCountIndex);
        String pointListStr = cursor.getString(pointListIndex);
        List<Point> pointList = new ArrayList<>();
        // Null or empty text gives an empty list. Example: "3,4|10,2" becomes the points (3,4) and
        // (10,2). A part with no comma or with non-numeric text throws.
        if (pointListStr != null && pointListStr.length() != 0) {
            // Points are stored as "x,y|x,y|..."
            String[] parts = pointListStr.split("\\|");
            for (String part : parts) {
                String[] keyValuePart = part.split(",");
                int x = Integer.parseInt(keyValuePart[0]);
                int y = Integer.parseInt(keyValuePart[1]);
                pointList.add(new Point(x, y));
            }
        }
        int lastColor = cursor.getInt(lastColorIndex);
        // Only a stored 1 counts as true; 0 or any other number is false. source_lock below
        // follows the same rule.
        boolean isFinish = cursor.getInt(isFinishIndex) == 1;
        long modifiedTime = cursor.getLong(modifiedTimeIndex);
        int sourceType = cursor.getInt(sourceTypeIndex);
        boolean sourceLock = cursor.getInt(sourceLockIndex) == 1;
        return new ColorFillPath(sourceId, pointTotalCount, pointList, lastColor, isFinish, modifiedTime, sourceType, sourceLock);
    }

    @Override
    public void close() {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Returns false when the cursor is null or the position lies outside 0 to count-1.
     */
    public boolean moveToPosition(int position) {
        return cursor != null && cursor.moveToPosition(position);
    }
}
