/*
 * Describes one artwork entry: its id, title, description and image path, plus its list of
 * ColorFillInfo records.
 */
package app.model.artwork;

import com.rennonix.paintist.main.model.ColorFillInfo;

import java.util.ArrayList;

public class ColorFillItem {

    public int id;
    public String title;
    public String description;
    public String imagePath;
    public ArrayList<ColorFillInfo> colorFills;

    /**
     * The desc argument becomes the description field, and the list is stored by reference.
     */
    public ColorFillItem(int id, String title, String desc, String imagePath, ArrayList<ColorFillInfo> colorFills) {
        this.id = id;
        this.title = title;
        this.description = desc;
        this.imagePath = imagePath;
        this.colorFills = colorFills;
    }

}
