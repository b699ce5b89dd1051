package lib.svg;

import android.graphics.Picture;
import android.graphics.RectF;

/**
 * Stand-in for the SVG library's parsed picture (the library is not served).
 */
public class SvgPicture {

    public final Picture picture;
    public final RectF bounds;

    public SvgPicture(Picture picture, RectF bounds) {
        this.picture = picture;
        this.bounds = bounds;
    }

    public SvgDrawable createDrawable() {
        return new SvgDrawable(picture);
    }
}
