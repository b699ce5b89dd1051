/*
 * Forwards a click on a ColorFillAdapter cell to ColorFillAdapter.dispatchItemClick, passing the
 * holder's current adapter position. Clicks that arrive while the holder has no position
 * (NO_POSITION), such as during removal, are ignored.
 */
package app.coloring.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ColorFillClickListener implements View.OnClickListener {

    public final ColorFillAdapter.ColorFillViewHolder holder;

    public ColorFillClickListener(ColorFillAdapter.ColorFillViewHolder holder, ColorFillAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            ColorFillAdapter.dispatchItemClick(holder.adapter, holder.getAdapterPosition());
        }
    }
}
