/*
 * Forwards a click on a HeaderAdapter item row to dispatchItemClick. The position is read at click
 * time and passed through toDataIndex first, so with a header, adapter position 3 reaches the
 * listener as items index 2.
 */
package app.coloring.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderItemClickListener implements View.OnClickListener {

    public final HeaderAdapter.HeaderItemViewHolder holder;

    public HeaderItemClickListener(HeaderAdapter.HeaderItemViewHolder holder, HeaderAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final int position = holder.getAdapterPosition();
        // NO_POSITION is -1; skipping it here keeps toDataIndex from producing -2 when a header is
        // present.
        if (position != RecyclerView.NO_POSITION) {
            HeaderAdapter adapter = holder.adapter;
            HeaderAdapter.dispatchItemClick(adapter, HeaderAdapter.toDataIndex(adapter, position));
        }
    }

}
