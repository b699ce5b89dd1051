/*
 * Holds one fillable region of an artwork: its bounds, outline path and paint, a label and an
 * index. prepare() resets the paint before a fill is replayed.
 */
package app.model.artwork;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public class Area {
    public RectF rect;
    public Path path;
    public Paint paint;
    public String label;
    public int index;

    /**
     * Keeps the given rect, path and paint by reference, so later changes the caller makes to
     * those objects show up in this area.
     */
    public Area(String group, String label, int index, RectF rect, Path path, Paint paint) {
        this.label = label;
        this.index = index;
        this.rect = rect;
        this.path = path;
        this.paint = paint;
    }

    /**
     * Before a saved fill is replayed, its paint is made a plain opaque fill.
     */
    public void prepare() {
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(255);
    }

    public int getIndex() {
        return index;
    }

    @NonNull
    @Override
    public String toString() {
        return "Area{" +
                "mRectF=" + rect +
                ", mPath=" + path +
                ", mPaint=" + paint +
                '}';
    }
}
