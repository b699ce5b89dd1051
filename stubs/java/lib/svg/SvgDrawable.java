package lib.svg;

import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.view.View;

/**
 * Stand-in for the SVG library's drawable (the library is not served): a PictureDrawable of the
 * recorded picture, scaled to the drawable's bounds.
 */
public class SvgDrawable extends PictureDrawable {

    public SvgDrawable(Picture picture) {
        super(picture);
    }

    @Override
    public void draw(Canvas canvas) {
        if (getPicture() != null) {
            canvas.drawPicture(getPicture(), getBounds());
        }
    }

    /** Pictures are drawn in software: the view gets a software layer. */
    public static void prepareView(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
