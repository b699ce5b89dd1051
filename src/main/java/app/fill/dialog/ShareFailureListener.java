/*
 * Completion callback tied to a FinishedFillFragment. When the task ends, it shows the R.string.pw
 * message as a long toast, unless the fragment has lost its activity.
 */
package app.fill.dialog;

import android.app.Activity;
import android.widget.Toast;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import app.share.ImageShareTask;

public class ShareFailureListener implements ImageShareTask.ShareCallback {
    public final FinishedFillFragment owner;

    public ShareFailureListener(FinishedFillFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinished(String str, String str2) {
        Activity activity = owner.getActivity();
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.pw), 1).show();
    }
}
