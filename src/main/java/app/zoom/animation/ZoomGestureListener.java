/*
 * Handles gestures for a ZoomImageView. It sets the view's tap flags and converts tap and
 * long-press positions from view coordinates to image coordinates for the view's point listener.
 */
package app.zoom.animation;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

public class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final ZoomImageView zoomView;

    public ZoomGestureListener(ZoomImageView owner) {
        super();
        this.zoomView = owner;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        ZoomImageView.setSingleTapUp(zoomView, false);
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Only the finger lift of the second tap sets the double-tap flag; its down and move
        // events are ignored.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            ZoomImageView.setDoubleTapUp(zoomView, true);
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true marks the down event as handled.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (ZoomImageView.getPointListener(zoomView) != null) {
            // To get the image point, subtract the image bounds' left or top, then divide by the
            // current scale: a touch at x 300 with left 100 and scale 2 gives 100.
            ZoomImageView.getPointListener(zoomView).onLongPressPoint(
                    (e.getX() - ZoomImageView.getImageBounds(zoomView).left) / zoomView.getCurrentScaleFactor(),
                    (e.getY() - ZoomImageView.getImageBounds(zoomView).top) / zoomView.getCurrentScaleFactor());
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (ZoomImageView.getPointListener(zoomView) != null) {
            ZoomImageView.getPointListener(zoomView).onTapPoint((e.getX() - ZoomImageView.getImageBounds(zoomView).left) / zoomView.getCurrentScaleFactor(),
                    (e.getY() - ZoomImageView.getImageBounds(zoomView).top) / zoomView.getCurrentScaleFactor());
        }
        // Set after the listener is notified; onSingleTapConfirmed clears it again when no double
        // tap follows.
        ZoomImageView.setSingleTapUp(zoomView, true);
        return false;
    }
}
