/*
 * Forwards a click on the HeaderAdapter header row to HeaderAdapter.dispatchHeaderClick. Clicks
 * that arrive while the holder has no adapter position (NO_POSITION) are ignored.
 */
package app.coloring.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderClickListener implements View.OnClickListener {

    public final HeaderAdapter.HeaderViewHolder holder;

    public HeaderClickListener(HeaderAdapter.HeaderViewHolder holder, HeaderAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            HeaderAdapter.dispatchHeaderClick(holder.adapter);
        }
    }

}
