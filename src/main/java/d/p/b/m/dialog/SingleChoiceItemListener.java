/*
 * Item click handler for a single-choice list in a ThinkAlertBuilder dialog: it selects the tapped
 * position in the builder's adapter, redraws the list and, if a choiceListener is set, passes it
 * the dialog and position.
 */
package d.p.b.m.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

public class SingleChoiceItemListener implements AdapterView.OnItemClickListener {
    public final ThinkDialogFragment.ThinkAlertBuilder builder;
    public final Dialog dialog;

    public SingleChoiceItemListener(ThinkDialogFragment.ThinkAlertBuilder thinkAlertBuilder, Dialog dialog) {
        this.builder = thinkAlertBuilder;
        this.dialog = dialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.builder.adapter.select(i);
        this.builder.adapter.notifyDataSetChanged();
        // Unlike ItemClickDismissListener, this leaves the dialog open after the callback.
        if (this.builder.choiceListener != null) {
            this.builder.choiceListener.onClick(this.dialog, i);
        }
    }
}
