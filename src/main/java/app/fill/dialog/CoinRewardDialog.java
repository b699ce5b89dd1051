/*
 * Dialog that gives the user two more tips. The get button and cancelling the dialog both reach
 * rewardCoins, which adds 2 to the stored tips count and shows a toast. The close button gets a
 * DismissClickListener. onStart sets the window to three quarters of the screen width.
 */
package app.fill.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import app.util2.AppPrefs;

import d.p.b.m.dialog.ThinkDialogFragment;

public class CoinRewardDialog extends ThinkDialogFragment {
    /**
     * Static entry the click listener uses to reach rewardCoins.
     */
    public static void grantCoins(CoinRewardDialog dialog, Context context) {
        dialog.rewardCoins(context);
    }

    public final void rewardCoins(Context context) {
        // Read, add, write of the stored count: 5 tips become 7. Each call adds again, so every
        // path that reaches here grants once more.
        AppPrefs.setTipsCount(context, AppPrefs.getTipsCount(context) + 2);
        Toast.makeText(context, context.getString(R.string.q9), Toast.LENGTH_SHORT).show();
    }

    @Override // androidx.fragment.app.DialogFragment, android.content.DialogInterface.OnCancelListener
    public void onCancel(@NonNull DialogInterface dialogInterface) {
        // Runs when the dialog is cancelled rather than dismissed, and grants the same reward
        // while attached.
        Context context = getActivity();
        if (context != null) {
            rewardCoins(context);
        }
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View coinLayoutView = layoutInflater.inflate(R.layout.b9, viewGroup, false);
        ImageView closeButton = (ImageView) coinLayoutView.findViewById(R.id.hn);
        TextView getButton = (TextView) coinLayoutView.findViewById(R.id.ce);
        // The two buttons take different paths: only the get button grants through its listener.
        closeButton.setOnClickListener(new DismissClickListener(this));
        getButton.setOnClickListener(new CoinRewardClickListener(this));
        return coinLayoutView;
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getActivity();
        if (!(dialog == null || activity == null)) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics coinDialogMetrics = new DisplayMetrics();
            display.getMetrics(coinDialogMetrics);
            Window window = dialog.getWindow();
            // 75% of the screen width, truncated, with WRAP_CONTENT height; 1080 pixels gives 810.
            window.setLayout((int) (((double) coinDialogMetrics.widthPixels) * 0.75d), -2);
        }
    }
}
