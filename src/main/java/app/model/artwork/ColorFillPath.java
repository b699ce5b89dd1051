/*
 * Holds one stroke path: a name, stroke width, list of points, step value, closed and visible
 * flags, and a palette index. Only the constructor sets the fields, but they are public and can be
 * changed afterwards.
 */
package app.model.artwork;

import android.graphics.Point;

import java.util.List;

public class ColorFillPath {

    public String name;
    public int strokeWidth;
    public List<Point> points;
    public int step;
    public boolean closed;
    public int colorIndex;
    public boolean visible;

    public ColorFillPath(String name, int strokeWidth, List<Point> points, int step, boolean closed, long color, int colorIndex, boolean visible) {
        this.name = name;
        this.strokeWidth = strokeWidth;
        this.points = points;
        this.step = step;
        this.closed = closed;
        this.colorIndex = colorIndex;
        this.visible = visible;
    }

}
