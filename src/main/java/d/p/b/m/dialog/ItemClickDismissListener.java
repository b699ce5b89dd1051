/*
 * List item click handler for a ThinkAlertBuilder dialog: it passes the tapped position to the
 * builder's itemClickDismissListener and then closes the dialog.
 */
package d.p.b.m.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

public class ItemClickDismissListener implements AdapterView.OnItemClickListener {
    public final ThinkDialogFragment.ThinkAlertBuilder builder;
    public final Dialog dialog;

    public ItemClickDismissListener(ThinkDialogFragment.ThinkAlertBuilder thinkAlertBuilder, Dialog dialog) {
        this.builder = thinkAlertBuilder;
        this.dialog = dialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // With no listener set, a tap does nothing and the dialog stays open; the dismiss runs
        // only after the callback returns.
        if (this.builder.itemClickDismissListener != null) {
            this.builder.itemClickDismissListener.onClick(this.dialog, i);
            this.dialog.dismiss();
        }
    }
}
