/*
 * Download completion callback for ColorFillDialog. When the task finishes and the fragment still
 * has an activity, it shows the R.string.pw message as a long toast (duration 1). Nothing happens
 * on start.
 */
package app.fill.dialog;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import app.share.ImageShareTask;

public class ShareErrorListener implements ImageShareTask.ShareCallback {
    public final ColorFillDialog fragment;

    public ShareErrorListener(ColorFillDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinished(String channel, String filePath) {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, this.fragment.getString(R.string.pw), 1).show();
    }
}
