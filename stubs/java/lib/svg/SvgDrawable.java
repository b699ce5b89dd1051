package lib.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.view.View;

/**
 * Stand-in for the SVG library's drawable (the library is not served): a PictureDrawable of the
 * recorded picture.
 */
public class SvgDrawable extends PictureDrawable {

    public SvgDrawable(Picture picture) {
        super(picture);
    }

    /** Pictures are drawn in software: the view gets a software layer. */
    public static void prepareView(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
