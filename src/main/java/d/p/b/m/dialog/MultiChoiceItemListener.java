/*
 * Item click handler for a multi-choice list in a ThinkAlertBuilder dialog. It marks the tapped
 * position in the builder's adapter and redraws the list. Then, if a multiChoiceListener is set,
 * it reports the position and that item's checked state.
 */
package d.p.b.m.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

public class MultiChoiceItemListener implements AdapterView.OnItemClickListener {
    public final ThinkDialogFragment.ThinkAlertBuilder builder;
    public final Dialog dialog;

    public MultiChoiceItemListener(ThinkDialogFragment.ThinkAlertBuilder thinkAlertBuilder, Dialog dialog) {
        this.builder = thinkAlertBuilder;
        this.dialog = dialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        boolean z;
        // select runs before the checked state is read, so the listener receives the state after
        // this tap.
        this.builder.adapter.select(i);
        this.builder.adapter.notifyDataSetChanged();
        DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener = this.builder.multiChoiceListener;
        if (onMultiChoiceClickListener != null) {
            Dialog dialog = this.dialog;
            List items = this.builder.adapter.items;
            // A null items list or a null entry at i reports false instead of throwing; a non-null
            // entry is read as a ChoiceItem.
            if ((items == null ? null : items.get(i)) != null) {
                List list = this.builder.adapter.items;
                z = ((ThinkDialogFragment.ChoiceItem) (list != null ? list.get(i) : null)).checked;
            } else {
                z = false;
            }
            onMultiChoiceClickListener.onClick(dialog, i, z);
        }
    }
}
