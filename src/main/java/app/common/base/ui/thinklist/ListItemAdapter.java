package app.common.base.ui.thinklist;

import java.util.List;

/**
 * The rows that a ThinkList shows, in order.
 */
public class ListItemAdapter {
    public final List<? extends BaseListItem> items;

    public ListItemAdapter(List<? extends BaseListItem> items) {
        this.items = items;
    }
}
