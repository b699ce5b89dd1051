/*
 * Shows a ThinkAlertBuilder alert whose message area is hidden and replaced by the inflated bn
 * layout, with its t4 text set from string ly. Unlike ConfirmDialogFragment, it adds no cancel
 * handling.
 */
package app.fill.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import d.p.b.m.dialog.ThinkDialogFragment;

public class InfoDialogFragment extends ThinkDialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.bn, null);
        TextView text = view.findViewById(R.id.t4);
        text.setText(getContext().getString(R.string.ly));
        ThinkAlertBuilder builder = new ThinkAlertBuilder(getActivity());
        builder.messageVisibility = View.GONE;
        builder.customView = view;
        return builder.create();
    }
}
