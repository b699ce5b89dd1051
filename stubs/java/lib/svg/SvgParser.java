package lib.svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stand-in for the SVG library the app uses (not served): reads an SVG document's size (width/height or
 * viewBox) and its {@code <path>} elements (id, fill, stroke, stroke-width, also given in style, fill and
 * stroke inherited from {@code <g>}), hands each path's data to androidx's PathParser and records the
 * paths into a Picture in viewBox units. Before a path is drawn, {@link #elementListener} sees its id and
 * paint and may change the paint.
 */
public class SvgParser {

    public static int logLevel;

    public SvgElementListener elementListener;

    private final String text;

    private SvgParser(String text) {
        this.text = text;
    }

    public static SvgParser fromString(String svg) {
        return new SvgParser(svg);
    }

    public interface PictureCallback {
        void onSvgLoaded(SvgPicture picture);
    }

    /** Parses the document and hands the picture to the callback, or null when it can't be parsed. */
    public void loadPicture(PictureCallback callback) {
        SvgPicture picture;
        try {
            picture = getPicture(openInputStream());
        } catch (IOException | RuntimeException e) {
            picture = null;
        }
        callback.onSvgLoaded(picture);
    }

    public InputStream openInputStream() throws IOException {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    public void close(InputStream in) throws IOException {
        in.close();
    }

    public SvgPicture getPicture(InputStream in) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            Picture picture = new Picture();
            Canvas canvas = null;
            RectF bounds = null;
            Deque<String[]> styles = new ArrayDeque<>();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    String[] parent = styles.isEmpty() ? new String[]{"#000000", "none", "1"} : styles.peek();
                    String[] style = {attr(parser, "fill", parent[0]), attr(parser, "stroke", parent[1]),
                            attr(parser, "stroke-width", parent[2])};
                    styles.push(style);
                    if ("svg".equals(name) && canvas == null) {
                        bounds = readBounds(parser);
                        canvas = picture.beginRecording(Math.round(bounds.width()), Math.round(bounds.height()));
                        canvas.translate(-bounds.left, -bounds.top);
                        SvgElementListener listener = elementListener;
                        if (listener != null) {
                            listener.onSvgStart(canvas, bounds);
                        }
                    } else if ("path".equals(name) && canvas != null) {
                        drawPath(canvas, bounds, parser.getAttributeValue(null, "id"),
                                PathParser.createPathFromPathData(parser.getAttributeValue(null, "d")), style);
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    styles.pop();
                }
            }
            if (canvas == null) {
                throw new IllegalArgumentException("no <svg> element");
            }
            SvgElementListener listener = elementListener;
            if (listener != null) {
                listener.onSvgEnd(canvas, bounds);
            }
            picture.endRecording();
            return new SvgPicture(picture, bounds);
        } catch (Exception e) {
            throw new SvgParseException(e);
        }
    }

    private void drawPath(Canvas canvas, RectF canvasBounds, String id, Path path, String[] style) {
        RectF pathBounds = new RectF();
        path.computeBounds(pathBounds, true);
        int fill = parseColor(style[0]);
        int stroke = parseColor(style[1]);
        if (fill == 0 && stroke == 0) {
            SvgElementListener listener = elementListener;
            if (listener != null) {
                listener.onPathIgnored(id, path, canvas, null);
            }
            return;
        }
        if (fill != 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fill);
            draw(canvas, canvasBounds, id, path, pathBounds, paint);
        }
        if (stroke != 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(stroke);
            paint.setStrokeWidth(Float.parseFloat(style[2].replace("px", "")));
            draw(canvas, canvasBounds, id, path, pathBounds, paint);
        }
    }

    private void draw(Canvas canvas, RectF canvasBounds, String id, Path path, RectF pathBounds, Paint paint) {
        SvgElementListener listener = elementListener;
        Path drawn = listener == null ? path : listener.onPath(id, path, pathBounds, canvas, canvasBounds, paint);
        if (drawn != null) {
            canvas.drawPath(drawn, paint);
        }
    }

    private static RectF readBounds(XmlPullParser parser) {
        String viewBox = parser.getAttributeValue(null, "viewBox");
        if (viewBox != null) {
            String[] v = viewBox.trim().split("[\\s,]+");
            float left = Float.parseFloat(v[0]);
            float top = Float.parseFloat(v[1]);
            return new RectF(left, top, left + Float.parseFloat(v[2]), top + Float.parseFloat(v[3]));
        }
        return new RectF(0, 0, size(parser.getAttributeValue(null, "width")), size(parser.getAttributeValue(null, "height")));
    }

    private static float size(String value) {
        return value == null ? 0 : Float.parseFloat(value.replaceAll("[a-z%]+$", ""));
    }

    /** The attribute, or its entry in style="name:value;...", or the inherited value. */
    private static String attr(XmlPullParser parser, String name, String inherited) {
        String style = parser.getAttributeValue(null, "style");
        if (style != null) {
            for (String part : style.split(";")) {
                int colon = part.indexOf(':');
                if (colon > 0 && part.substring(0, colon).trim().equals(name)) {
                    return part.substring(colon + 1).trim();
                }
            }
        }
        String value = parser.getAttributeValue(null, name);
        return value != null ? value : inherited;
    }

    /** An opaque ARGB colour, or 0 for none. */
    private static int parseColor(String value) {
        if (value == null || "none".equals(value) || "transparent".equals(value)) {
            return 0;
        }
        if (value.length() == 4 && value.charAt(0) == '#') {
            value = "#" + value.charAt(1) + value.charAt(1) + value.charAt(2) + value.charAt(2) + value.charAt(3) + value.charAt(3);
        }
        return Color.parseColor(value) | 0xFF000000;
    }
}
