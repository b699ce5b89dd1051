/*
 * A mutable pair of integer width and height, used for view and image sizes.
 */
package app.ui.matrix;

public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
