package app.gallery.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import app.coloring.adapter.GroupedAdapter;
import app.model.artwork.ColorFillBucket;

/**
 * Determines the span size for each item.
 */
public class DailySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final DailyFragment fragment;
    public final GridLayoutManager layoutManager;

    public DailySpanSizeLookup(DailyFragment fragment,
            GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    /**
     * Determines the span size for each item. Since a group header takes an entire row,
     * its span size is equal to {@link GridLayoutManager#getSpanCount()}.
     * Otherwise, its span size is 1.
     *
     * @param position The position of the item for which the span size should be returned.
     * @return The span size of the item with the specified position.
     */
    @Override
    public int getSpanSize(int position) {
        // Groups are walked in order, each taking one title slot plus its children. For example,
        // with groups of 3 and 2 children: 0 is a title, 1 to 3 are children, 4 is a title, 5 to 6
        // are children.
        GroupedAdapter adapter = fragment.adapter;
        int index = 0;
        for (ColorFillBucket group : adapter.groups) {
            GroupedAdapter.ItemType itemType;
            if (position == index) {
                itemType =  GroupedAdapter.ItemType.GROUP_TITLE;
            } else {
                int groupSize = adapter.getChildCount(group);
                if (position == ++index && groupSize != 0) {
                    itemType =  GroupedAdapter.ItemType.FIRST_CHILD;
                } else if ((index += groupSize) > position) {
                    itemType =  GroupedAdapter.ItemType.NOT_FIRST_CHILD;
                } else {
                    continue;
                }
            }
            // A title returns getSpanCount() so it fills a whole row, and each child takes one
            // span, two per row with the fragment's count of 2.
            int spanSize =
                    itemType == GroupedAdapter.ItemType.GROUP_TITLE
                            ? 1
                            : 2;
            return (spanSize == 1) ? layoutManager.getSpanCount() : 1;
        }

        // This is reached when the position is at or past the total, for example 7 in the example
        // above.
        throw new IllegalStateException(
                "Could not find item type for item position " + position);
    }
}
