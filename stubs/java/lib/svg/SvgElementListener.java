package lib.svg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Stand-in for the element listener of the SVG library the app uses (not served): told of the start and
 * end of a document and of each path before it is drawn, with its id and paint, which it may change.
 */
public interface SvgElementListener {

    void onSvgStart(Canvas canvas, RectF bounds);

    void onSvgEnd(Canvas canvas, RectF bounds);

    <T> T onPath(String id, T path, RectF bounds, Canvas canvas, RectF canvasBounds, Paint paint);

    <T> void onPathIgnored(String id, T path, Canvas canvas, Paint paint);
}
