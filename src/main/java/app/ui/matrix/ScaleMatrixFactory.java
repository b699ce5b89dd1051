/*
 * Builds Matrix objects that rescale content drawn at view size so it follows crop, fit or stretch
 * rules for an image of a different size. Each mode works out x and y factors from the two Size
 * values and passes them to scaleAroundPivot. That method turns the PivotPoint into a fixed point
 * in view coordinates and hands it to createScaleMatrix.
 */
package app.ui.matrix;

import android.graphics.Matrix;

public class ScaleMatrixFactory {

    public Size viewSize;
    public Size imageSize;

    public ScaleMatrixFactory(Size viewSize, Size imageSize) {
        this.viewSize = viewSize;
        this.imageSize = imageSize;
    }

    public final Matrix centerCrop(PivotPoint pivotPoint) {
        // For example, a view of 100x200 and an image of 50x50 give xScale 2 and yScale 4. The
        // common scale is 4, so the result is (2, 1): content already stretched to the view
        // becomes uniformly 4x and overflows sideways. An image dimension of 0 makes the float
        // division return Infinity instead of throwing.
        float xScale = ((float) viewSize.width) / imageSize.width;
        float yScale = ((float) viewSize.height) / imageSize.height;
        float commonScale = Math.max(xScale, yScale);

        return scaleAroundPivot(commonScale / xScale, commonScale / yScale, pivotPoint);
    }

    public final Matrix fitInside(PivotPoint pivotPoint) {
        float xScale = ((float) viewSize.width) / imageSize.width;
        float yScale = ((float) viewSize.height) / imageSize.height;
        // Same example with min: the common scale is 2, giving (1, 0.5), so the image ends up
        // 100x100 inside the 100x200 view.
        float commonScale = Math.min(xScale, yScale);

        return scaleAroundPivot(commonScale / xScale, commonScale / yScale, pivotPoint);
    }

    public final Matrix stretch(PivotPoint pivotPoint) {
        // Here the ratios are image over view, the inverse of the other two modes. A 100x200 view
        // and a 50x50 image give (0.5, 0.25).
        float xScale = ((float) imageSize.width) / viewSize.width;
        float yScale = ((float) imageSize.height) / viewSize.height;

        return scaleAroundPivot(xScale, yScale, pivotPoint);
    }

    public final Matrix scaleAroundPivot(float xScale, float yScale, PivotPoint pivot) {
        // A null pivot throws NullPointerException at the switch itself; the throw below runs only
        // if no case matches.
        switch (pivot) {
            case LEFT_TOP:
                return createScaleMatrix(xScale, yScale, 0f, 0f);
            case LEFT_CENTER:
                // The cast applies to height before the division, so odd sizes keep the half: a
                // height of 201 gives 100.5.
                return createScaleMatrix(xScale, yScale, 0f, (float) viewSize.height / 2);
            case LEFT_BOTTOM:
                return createScaleMatrix(xScale, yScale, 0f, (float) viewSize.height);
            case CENTER_TOP:
                return createScaleMatrix(xScale, yScale, (float) viewSize.width / 2, 0f);
            case CENTER:
                return createScaleMatrix(xScale, yScale, (float) viewSize.width / 2, (float) viewSize.height / 2);
            case CENTER_BOTTOM:
                return createScaleMatrix(xScale, yScale, (float) viewSize.width / 2, (float) viewSize.height);
            case RIGHT_TOP:
                return createScaleMatrix(xScale, yScale, (float) viewSize.width, 0f);
            case RIGHT_CENTER:
                return createScaleMatrix(xScale, yScale, (float) viewSize.width, (float) viewSize.height / 2);
            case RIGHT_BOTTOM:
                return createScaleMatrix(xScale, yScale, (float) viewSize.width, (float) viewSize.height);
        }
        throw new IllegalArgumentException("Illegal PivotPoint");
    }

    public final Matrix createScaleMatrix(float xScale, float yScale, float px, float py) {
        Matrix matrix = new Matrix();
        // The point (px, py) stays fixed while everything else scales away from it. Each call
        // returns a new Matrix.
        matrix.setScale(xScale, yScale, px, py);
        return matrix;
    }
}
