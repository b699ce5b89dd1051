/*
 * Zoom listener that holds a ColorFillActivity and overrides no methods of the interface.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

public class ColorFillZoomListener2 implements ZoomImageView.OnZoomListener {

    public final ColorFillActivity activity;
    public ColorFillZoomListener2(ColorFillActivity activity) {
        this.activity = activity;
    }
}
