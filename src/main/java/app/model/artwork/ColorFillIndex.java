/*
 * Links one palette index and color value to the areas that are painted with it.
 */
package app.model.artwork;

import java.util.List;

import androidx.annotation.NonNull;

public class ColorFillIndex {

    public int index;
    public int color;
    public List<Area> areaList;
    /**
     * The constructor does not set this, so it stays 0 until a caller assigns it.
     */
    public int totalCount;

    public ColorFillIndex(int index, int color, List<Area> areaList) {
        this.index = index;
        this.color = color;
        this.areaList = areaList;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the whole area list, so the string grows with the number of areas.
        return "ColorFillIndex{" +
                "index=" + index +
                ", color=" + color +
                ", areaList=" + areaList +
                ", totalCount=" + totalCount +
                '}';
    }
}
