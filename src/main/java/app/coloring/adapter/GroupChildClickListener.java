/*
 * Forwards a click on a ColorFillListAdapter row to ColorFillListAdapter.notifyItemClick, passing
 * the holder's adapter and the position read at click time. Clicks that arrive while the holder
 * has no position (NO_POSITION) are dropped.
 */
package app.coloring.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupChildClickListener implements View.OnClickListener {

    public final ColorFillListAdapter.ColorFillViewHolder holder;

    public GroupChildClickListener(ColorFillListAdapter.ColorFillViewHolder holder, ColorFillListAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            ColorFillListAdapter.notifyItemClick(holder.adapter, position);
        }
    }

}
