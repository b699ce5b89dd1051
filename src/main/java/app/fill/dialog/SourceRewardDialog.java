/*
 * Bottom-anchored dialog that reads source_id and need_finish from arguments built by newInstance.
 * Its two buttons share onClick. One calls registerWith on the activity. The other starts a
 * PaintDeleteTask for sourceId, with the no-op listener, through TaskExecutor. onStart makes the
 * window transparent, full screen width and pinned to the bottom, with a custom animation.
 */
package app.fill.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import app.base.TagLogger;
import app.base.TaskExecutor;
import app.share.PaintDeleteTask;

import d.p.b.m.dialog.ThinkDialogFragment;

public class SourceRewardDialog extends ThinkDialogFragment implements View.OnClickListener {
    /**
     * Copied from the arguments in onCreateView; read only through needsFinish.
     */
    public boolean needFinish;
    public String sourceId;
    public PaintDeleteTask.DeleteListener downloadListener = new ResourceDownloadCallbackAdapter(this);

    static {
        TagLogger.getClassLogger(SourceRewardDialog.class);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ci) {
            registerWith(getActivity());
        } else if (id == R.id.cm) {
            // Each click starts a new task, so repeated clicks run several tasks for the same id.
            PaintDeleteTask downloadTask = new PaintDeleteTask(getContext(), this.sourceId);
            downloadTask.listener = this.downloadListener;
            TaskExecutor.executeTask(downloadTask, new Void[0]);
        }
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // 1 is Window.FEATURE_NO_TITLE; it has to be requested before the dialog's content is set,
        // so it comes first.
        getDialog().requestWindowFeature(1);
        Bundle arguments = getArguments();
        // getArguments() is used without a null check, so the dialog must be created through
        // newInstance.
        this.sourceId = arguments.getString("source_id");
        this.needFinish = arguments.getBoolean("need_finish");
        // Inflated without a parent; the returned view becomes the dialog content.
        View sourceLayoutView = LayoutInflater.from(getContext()).inflate(R.layout.ba, null);
        TextView rejectView = (TextView) sourceLayoutView.findViewById(R.id.ci);
        TextView acceptView = (TextView) sourceLayoutView.findViewById(R.id.cm);
        rejectView.setOnClickListener(this);
        acceptView.setOnClickListener(this);
        return sourceLayoutView;
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent background removes the default dialog window backdrop behind the
            // layout.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.f_);
            WindowManager.LayoutParams params = window.getAttributes();
            // 80 is Gravity.BOTTOM, so the window sits at the bottom edge, and the width is the
            // full screen width in pixels.
            params.gravity = 80;
            params.width = getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(params);
        }
    }

    public static boolean needsFinish(SourceRewardDialog sourceRewardDialog) {
        return sourceRewardDialog.needFinish;
    }

    /**
     * Both values go into the arguments bundle, which survives fragment re-creation, so
     * onCreateView can read them back.
     */
    public static SourceRewardDialog newInstance(String sourceId, boolean needFinish) {
        SourceRewardDialog sourceRewardDialog = new SourceRewardDialog();
        Bundle bundle = new Bundle();
        bundle.putString("source_id", sourceId);
        bundle.putBoolean("need_finish", needFinish);
        sourceRewardDialog.setArguments(bundle);
        return sourceRewardDialog;
    }
}
