/*
 * Offsets a view's image matrix from a fixed target matrix by animated fractions of a translation
 * delta and a scale delta. Each frame starts again from the target, so frames do not accumulate.
 */
package app.zoom.animation;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

public class MatrixRestoreAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final ZoomImageView zoomView;
    public final float[] matrixValues;
    public final Matrix currentMatrix;
    public final Matrix targetMatrix;
    public final float deltaX;
    public final float deltaY;
    public final float scaleX;
    public final float scaleY;

    public MatrixRestoreAnimator(ZoomImageView owner, Matrix targetMatrix, float deltaX, float deltaY, float destScaleX, float destScaleY) {
        this.zoomView = owner;
        this.targetMatrix = targetMatrix;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.scaleX = destScaleX;
        this.scaleY = destScaleY;
        // Each update overwrites this copy with the target before changing it, so it serves as a
        // buffer that is reused from frame to frame.
        currentMatrix = new Matrix(zoomView.getImageMatrix());
        matrixValues = new float[9];
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // For example, a target x translation of 100 with a deltaX of -50 and a fraction of 0.5
        // gives 75.
        float fraction = (float) animation.getAnimatedValue();
        currentMatrix.set(targetMatrix);
        currentMatrix.getValues(matrixValues);

        // Offset translation and scale of the target matrix by the animated fraction of each delta
        matrixValues[Matrix.MTRANS_X] += deltaX * fraction;
        matrixValues[Matrix.MTRANS_Y] += deltaY * fraction;
        // Scale offsets are added, not multiplied: a target scale of 1 with a destScaleX of 1 and
        // a fraction of 1 gives 2.
        matrixValues[Matrix.MSCALE_X] += scaleX * fraction;
        matrixValues[Matrix.MSCALE_Y] += scaleY * fraction;
        currentMatrix.setValues(matrixValues);

        zoomView.setImageMatrix(currentMatrix);
    }
}
