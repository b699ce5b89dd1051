/*
 * Animates one of the nine entries of a view's image matrix and leaves the other eight as they
 * stand on each frame.
 */
package app.zoom.animation;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

public class MatrixIndexAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final ZoomImageView zoomView;
    public final int valueIndex;
    public final float[] matrixValues;
    public Matrix matrix;

    public MatrixIndexAnimator(ZoomImageView owner, int valueIndex) {
        this.zoomView = owner;
        this.valueIndex = valueIndex;
        matrixValues = new float[9];
        matrix = new Matrix();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Starting each frame from the view's current matrix keeps changes made to the other
        // entries in the meantime.
        matrix.set(zoomView.getImageMatrix());
        matrix.getValues(matrixValues);
        // The animator must produce Float values. For example, index Matrix.MSCALE_X with a value
        // of 2 sets the horizontal scale to 2.
        matrixValues[valueIndex] = (float) animation.getAnimatedValue();
        matrix.setValues(matrixValues);
        zoomView.setImageMatrix(matrix);
    }
}
