/*
 * Names a list of ColorFillInfo entries and lets callers append to it.
 */
package app.model.artwork;

import com.rennonix.paintist.main.model.ColorFillInfo;

import java.util.List;

public class ColorFillBucket {

    public final String name;
    public final List<ColorFillInfo> colorFills;

    public ColorFillBucket(String name, List<ColorFillInfo> colorFills) {
        this.name = name;
        this.colorFills = colorFills;
    }

    /**
     * Appends to the list passed to the constructor, so that list must be mutable.
     */
    public void addColorFill(ColorFillInfo colorFill) {
        colorFills.add(colorFill);
    }

}
