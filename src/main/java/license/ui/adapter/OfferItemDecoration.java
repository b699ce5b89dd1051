/*
 * Adds a fixed gap below each list item except the last one, so that the spacing appears only
 * between offer rows.
 */
package license.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class OfferItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public OfferItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The parent must use a LinearLayoutManager, or this cast throws ClassCastException. With
        // no layout manager, no offset is applied.
        RecyclerView.LayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        int adapterPosition = parent.getChildAdapterPosition(view);

        // Example: with 4 items and a spacing of 16, positions 0 to 2 get 16 pixels below them and
        // position 3 gets none.
        if (adapterPosition != itemCount - 1) {
            outRect.bottom = spacing;
        }
    }
}
