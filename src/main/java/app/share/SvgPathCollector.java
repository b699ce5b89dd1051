/*
 * Listens to SvgParser while the picture is drawn and turns filled paths into colour groups. Each
 * filled path whose id is neither null nor "0_0_0" becomes an Area; it joins the group whose
 * colour matches its paint exactly, or starts a new group numbered from nextGroupId. The paint is
 * then made transparent, so the collected fills do not appear in the parsed picture. onSvgStart
 * writes the bounds width and height into the task's scale fields, and onSvgEnd detaches the
 * collector from the parser. The resulting groups list is the same one SvgLoadHandler later
 * processes.
 */
package app.share;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.artwork.Area;
import app.model.artwork.ColorFillIndex;
import lib.svg.SvgElementListener;
import lib.svg.SvgParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SvgPathCollector implements SvgElementListener {

    public final SvgLoadTask task;
    public final List groups;
    public int nextGroupId;
    public final SvgParser svg;

    public SvgPathCollector(SvgLoadTask task, SvgParser svg, List groups) {
        this.task = task;
        this.svg = svg;
        this.groups = groups;
        // Group indexes start at 1 and go up by one for each new colour.
        this.nextGroupId = 1;
    }

    @Override
    public void onSvgStart(@NonNull Canvas canvas, @Nullable RectF bounds) {
        SvgLoadTask.LOG.info("onSvgStart ===> ");
        // Without bounds the task's scale stays at 0.
        if (bounds != null) {
            SvgLoadTask.setScaleX(this.task, bounds.right - bounds.left);
            SvgLoadTask.setScaleY(this.task, bounds.bottom - bounds.top);
        }
    }

    @Override
    public void onSvgEnd(@NonNull Canvas canvas, @Nullable RectF bounds) {
        SvgLoadTask.LOG.info("onSvgEnd ===> ");
        // Once the document ends, no further elements reach this collector.
        this.svg.elementListener = null;
    }

    @Override
    public <T> T onPath(@Nullable String id, @NonNull T originalPath, @Nullable RectF bounds, @NonNull Canvas canvas, @Nullable RectF reel, @Nullable Paint paint) {
        // Only Path objects that come with both bounds and paint are examined; anything else is
        // returned untouched.
        if ((originalPath instanceof Path) && bounds != null && paint != null) {
            // Paths without an id are drawn as fills and never collected.
            if (id == null) {
                paint.setStyle(Paint.Style.FILL);
            } else if ("0_0_0".equals(id)) {
                // The "0_0_0" path is forced to an opaque black fill and stays visible in the
                // picture instead of becoming an area.
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.FILL);
            } else {
                // The copies keep each area's own colour and geometry, unaffected by the paint
                // being set to transparent below.
                RectF path = new RectF(bounds);
                Paint paintCopy = new Paint(paint);
                Path pathCopy = new Path((Path)originalPath);
                // Only FILL-style paths become areas; stroked paths are drawn unchanged.
                if (paint.getStyle() == Paint.Style.FILL) {
                    if (!this.groups.isEmpty()) {
                        boolean group = false;
                        Iterator iterator = this.groups.iterator();

                        while(iterator.hasNext()) {
                            ColorFillIndex colorGroup = (ColorFillIndex)iterator.next();
                            // Colours are compared as exact ARGB ints, so colours that are close
                            // but not equal form separate groups.
                            if (colorGroup.color == paint.getColor()) {
                                group = true;
                                // The area's label is its group's index as a string.
                                colorGroup.areaList.add(new Area(String.valueOf(colorGroup.index), id, paint.getColor(), path, pathCopy, paintCopy));
                                break;
                            }
                        }

                        // For example, a first red path creates group 1, a blue one creates group
                        // 2, and a later red path joins group 1.
                        if (!group) {
                            Area newArea = new Area(String.valueOf(this.nextGroupId), id, paint.getColor(), path, pathCopy, paintCopy);
                            ArrayList newAreaList = new ArrayList();
                            newAreaList.add(newArea);
                            ColorFillIndex newGroup = new ColorFillIndex(this.nextGroupId, paint.getColor(), newAreaList);
                            ++this.nextGroupId;
                            this.groups.add(newGroup);
                        }
                    } else {
                        // The first filled path creates the first group in the same way a colour
                        // with no match does.
                        Area firstArea = new Area(String.valueOf(this.nextGroupId), id, paint.getColor(), path, pathCopy, paintCopy);
                        List firstAreaList = new ArrayList();
                        firstAreaList.add(firstArea);
                        ColorFillIndex firstGroup = new ColorFillIndex(this.nextGroupId, paint.getColor(), firstAreaList);
                        ++this.nextGroupId;
                        this.groups.add(firstGroup);
                    }

                    // The paint object itself is changed to transparent, so the parser draws this
                    // fill invisibly.
                    paint.setColor(Color.TRANSPARENT);
                }
            }
        }

        // The original path is always returned, so the parser goes on drawing it with the possibly
        // changed paint.
        return originalPath;
    }

    @Override
    public <T> void onPathIgnored(@Nullable String id, @NonNull T path, @NonNull Canvas canvas, @Nullable Paint paint) {
    }
}
