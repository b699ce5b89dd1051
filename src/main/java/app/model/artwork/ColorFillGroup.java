/*
 * Pairs a name with the per-color ColorFillIndex entries of one artwork.
 */
package app.model.artwork;

import java.util.List;

public class ColorFillGroup {

    public String name;
    public List<ColorFillIndex> groups;

    public ColorFillGroup(String name, List<ColorFillIndex> groups) {
        this.name = name;
        this.groups = groups;
    }

    /**
     * @return 获取格子数量
     */
    public int getAreaCount() {
        // Sums the size of each entry's area list. For example, lists of 3, 5 and 2 give 10, and
        // an empty group gives 0.
        int count = 0;
        for (ColorFillIndex colorFillIndex : groups) {
            count += colorFillIndex.areaList.size();
        }
        return count;
    }
}
