/*
 * Turns a click on a child row of GroupedAdapter into a callback that carries that row's
 * ColorFillInfo. At click time, the holder's current adapter position is mapped to a group index
 * and a child index by GroupedAdapter.getPosition. The item found there is handed to the adapter's
 * listener.
 */
package app.coloring.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ui.DailyItemClickListener;
import com.rennonix.paintist.main.model.ColorFillInfo;

public class ChildItemClickListener implements View.OnClickListener {

    public final GroupedAdapter.ChildViewHolder holder;

    public ChildItemClickListener(GroupedAdapter.ChildViewHolder holder, GroupedAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        final GroupedAdapter adapter = holder.adapter;
        // The position is read at click time rather than bind time, so it follows rows that have
        // moved. NO_POSITION (-1) means the row is being removed or is not laid out yet, and the
        // click is then dropped.
        final int position = holder.getAdapterPosition();
        if (adapter.listener != null && position != RecyclerView.NO_POSITION) {
            GroupedAdapter.Position pos = adapter.getPosition(position);
            // Only child rows carry this listener, so childIndex is a real index here and never
            // the -1 used for titles. The listener must also implement DailyItemClickListener,
            // because it is cast to that type before the call; any other listener type throws
            // ClassCastException.
            ColorFillInfo child = adapter.getGroup(pos.groupIndex).colorFills.get(pos.childIndex);
            ((DailyItemClickListener)adapter.listener).onItemClick(v, child);
        }
    }
}
