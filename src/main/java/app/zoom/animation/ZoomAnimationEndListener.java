/*
 * When a zoom animation ends, applies the final matrix to the view, refreshes the view, and
 * records its scale relative to the base matrix.
 */
package app.zoom.animation;

import android.animation.Animator;
import android.graphics.Matrix;

import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

public class ZoomAnimationEndListener extends ZoomImageView.BaseAnimatorListener {
    public final ZoomImageView zoomView;
    public final Matrix finalMatrix;

    public ZoomAnimationEndListener(ZoomImageView owner, Matrix matrix) {
        // The qualified super call is required because BaseAnimatorListener is an inner class of
        // ZoomImageView and must be bound to this owner instance.
        owner.super(null);
        this.zoomView = owner;
        this.finalMatrix = matrix;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        zoomView.setImageMatrix(finalMatrix);
        ZoomImageView.refreshAfterAnimation(zoomView);
        // This step is skipped until base values exist. Otherwise the scale factor is entry 0 of
        // the current values divided by entry 0 of the base values, so 3.0 over 1.5 gives 2.0.
        if (ZoomImageView.getBaseMatrixValues(zoomView) == null) return;
        ZoomImageView.setScaleFactor(zoomView, ZoomImageView.getMatrixValues(zoomView)[0] / ZoomImageView.getBaseMatrixValues(zoomView)[0]);
    }

}
