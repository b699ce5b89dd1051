/*
 * The nine anchors (corners, edge midpoints and center) that ScaleMatrixFactory scales around.
 */
package app.ui.matrix;

public enum PivotPoint {
    LEFT_TOP,
    LEFT_CENTER,
    LEFT_BOTTOM,
    CENTER_TOP,
    CENTER,
    CENTER_BOTTOM,
    RIGHT_TOP,
    RIGHT_CENTER,
    RIGHT_BOTTOM
}
