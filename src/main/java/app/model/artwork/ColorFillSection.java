/*
 * Groups a list of ColorFillItem entries under a numeric section id, which comes from the
 * constructor's second argument.
 */
package app.model.artwork;

import java.util.List;

public class ColorFillSection {

    public int sectionId;
    public List<ColorFillItem> items;

    public ColorFillSection(String fileName, int serializedPaintProgress, List<ColorFillItem> items) {
        this.sectionId = serializedPaintProgress;
        this.items = items;
    }

}
