/*
 * Passes a click on a GroupedAdapter title row to GroupedAdapter.onChildClick, together with the
 * holder's adapter position. No NO_POSITION check is made, so -1 can be passed on.
 */
package app.coloring.adapter;

import android.view.View;

public class TitleClickListener implements View.OnClickListener {

    public final GroupedAdapter.TitleViewHolder holder;

    public TitleClickListener(GroupedAdapter.TitleViewHolder holder, GroupedAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        final GroupedAdapter adapter = holder.adapter;
        adapter.onChildClick(v, holder.getAdapterPosition());
    }
}
