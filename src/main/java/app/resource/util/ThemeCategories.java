/*
 * Maps category keys to string resource ids and turns that map into lists of TagItem objects with
 * localized display names.
 */
package app.resource.util;

import android.content.Context;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import app.tags.TagItem;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThemeCategories {

    /**
     * A LinkedHashMap keeps insertion order, so buildCategories emits categories in the order they
     * are added below, starting with "featured". Because the map is public and mutable, entries
     * added later appear in the output as well.
     */
    public static Map<String, Integer> categoryLabelIds = new LinkedHashMap<>();

    static {
        categoryLabelIds.put("featured", R.string.oh);
        categoryLabelIds.put("cartoon", R.string.oc);
        categoryLabelIds.put("animal", R.string.ob);
        categoryLabelIds.put("daily life", R.string.of);
        categoryLabelIds.put("mandala", R.string.oi);
        categoryLabelIds.put("character", R.string.od);
        categoryLabelIds.put("fantasy", R.string.og);
        categoryLabelIds.put("cute baby", R.string.oe);
        categoryLabelIds.put("pattern", R.string.ok_pattern);
        categoryLabelIds.put("motto", R.string.oj);
        categoryLabelIds.put("plant", R.string.ol);
    }

    /**
     * Builds a new list on each call. For example, the "animal" entry becomes a TagItem whose
     * tagId is "animal" and whose display name is the text of R.string.ob in the context's current
     * locale.
     */
    public static CopyOnWriteArrayList<TagItem> buildCategories(Context context) {
        CopyOnWriteArrayList<TagItem> categories = new CopyOnWriteArrayList<>();
        for (Map.Entry<String, Integer> next : categoryLabelIds.entrySet()) {
            String key = next.getKey();
            int labelId = next.getValue();
            TagItem item = new TagItem();
            item.tagId = key;
            item.displayName = context.getString(labelId);
            categories.add(item);
        }
        return categories;
    }
}
