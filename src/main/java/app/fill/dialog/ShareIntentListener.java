package app.fill.dialog;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import app.io.file.SystemPropertyUtil;
import app.share.ImageShareTask;

import java.io.File;

public class ShareIntentListener implements ImageShareTask.ShareCallback {
    public final FinishedFillFragment owner;

    public ShareIntentListener(FinishedFillFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinished(String channel, String filePath) {
        FragmentActivity activity = owner.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.STREAM", SystemPropertyUtil.getUriForFile(activity, new File(filePath)));
        // The read grant lets whichever app is picked open the file Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.ns)));
        // Called only after the chooser has started; a detached fragment skips both steps.
        owner.onShareFinished(activity);
    }
}
