/*
 * Shows a ThinkAlertBuilder alert whose message area is hidden and replaced by the inflated bm
 * layout, with its t4 text set from string ly. Cancelling the alert clears requestShowRewardAd on
 * the listener's owner.
 */
package app.fill.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import ads.reward.LoadingDialogListener;
import ads.reward.RewardedVideoController;
import d.p.b.m.dialog.ThinkDialogFragment;

public class ConfirmDialogFragment extends ThinkDialogFragment {
    /**
     * Declares no methods. It only gives the listener field a type, and onCancel casts that
     * field's value to LoadingDialogListener.
     */
    public interface ConfirmListener {

    }

    public ConfirmListener listener;

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Any listener set here must be a LoadingDialogListener, or the cast throws
        // ClassCastException. With no listener, cancelling changes nothing.
        if (listener != null) {
            LoadingDialogListener dl = (LoadingDialogListener) listener;
            dl.owner.requestShowRewardAd = false;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.bm, null);
        TextView textView = view.findViewById(R.id.t4);
        textView.setText(getContext().getString(R.string.ly));
        ThinkDialogFragment.ThinkAlertBuilder builder = new ThinkAlertBuilder(getActivity());
        builder.messageVisibility = View.GONE;
        builder.customView = view;
        return builder.create();
    }
}
