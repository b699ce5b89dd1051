/*
 * Adapter observer that asks ThinkRecyclerView to refresh its empty-state display after a full
 * data change, an insert or a removal. Item-change and move notifications are not overridden, so
 * they do not trigger a refresh; neither changes the item count.
 */
package app.ui.widget2;

import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.ThinkRecyclerView;

public class RecyclerViewChangeObserver extends RecyclerView.AdapterDataObserver {

    public final ThinkRecyclerView recyclerView;

    public RecyclerViewChangeObserver(ThinkRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        ThinkRecyclerView.refreshEmptyStateOf(recyclerView);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        ThinkRecyclerView.refreshEmptyStateOf(recyclerView);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        ThinkRecyclerView.refreshEmptyStateOf(recyclerView);
    }
}
