/*
 * Shader factory for a ShapeDrawable that paints a five-color vertical linear gradient. The
 * gradient is rebuilt from the current size each time the drawable is resized. The button passed
 * to the constructor is not kept.
 */
package app.ui.fab.menu;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

import com.welvelix.common.ui.fab.FloatingActionButton;

public class ColorGradientFactory extends ShapeDrawable.ShaderFactory {

    public final int startColor;

    public final int secondColor;

    public final int centerColor;

    public final int fourthColor;

    public final int endColor;

    public ColorGradientFactory(FloatingActionButton btn, int startColor, int secondColor, int centerColor, int fourthColor, int endColor) {
        this.startColor = startColor;
        this.secondColor = secondColor;
        this.centerColor = centerColor;
        this.fourthColor = fourthColor;
        this.endColor = endColor;
    }

    // Vertical gradient from top to bottom through the horizontal middle
    @Override
    public Shader resize(int width, int height) {
        // Integer division happens before the float conversion: width 101 gives x = 50.0, not
        // 50.5. Both ends share this x, so the line is vertical.
        final float centerX = width / 2;
        final float centerY = 0.0F;
        final float centerX2 = centerX;
        final float centerY2 = height;
        // Stops 0, 0.2, 0.5, 0.8 and 1 spread the colors over the height; for height 200 the
        // center color falls at y = 100 and the fourth at y = 160. CLAMP extends the edge colors
        // beyond the line.
        return new LinearGradient(centerX, centerY, centerX2, centerY2, new int[]{startColor, secondColor, centerColor, fourthColor, endColor}, new float[]{0.0F, 0.2F, 0.5F, 0.8F, 1.0F}, Shader.TileMode.CLAMP);
    }
}
