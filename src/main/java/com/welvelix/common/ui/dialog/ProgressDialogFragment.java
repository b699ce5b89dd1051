/*
 * Dialog fragment with a circular progress bar, a message, a percentage and a count, set up from a
 * Parcelable Parameter that createArguments places in the arguments. onCreateView builds the whole
 * view from parameter, resultView and dialogState; with resultView set, the progress widgets give
 * way to a success, failed or warning icon and a done button. That state is written in
 * onSaveInstanceState and read back in onCreateView. There a ProgressHost activity is asked
 * whether the task still runs; the dialog is closed if it does not, and otherwise the listener is
 * fetched again by id. Cancels reach the listener as onCompleted in result mode and as onCancelled
 * otherwise, and dismissals as onDismissed.
 */
package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.welvelix.common.ui.view.CircularProgressBar;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import lib.shared.common.ui.DialogState;
import d.p.resources.DrawableRes2;
import d.p.b.m.dialog.CancelConfirmClickListener;
import d.p.b.m.dialog.CancelProgressClickListener;
import d.p.b.m.dialog.CancelProgressRunnable;
import d.p.b.m.dialog.ClickableLinkSpan;
import d.p.b.m.dialog.ParameterCreator;
import d.p.b.m.dialog.ThinkDialogFragment;

/**
 * Progress dialog showing a circular {@link CircularProgressBar}.
 */
public class ProgressDialogFragment extends ThinkDialogFragment {

    // Bundle keys
    private static final String PARAMETER = "parameter";
    /**
     * PARAMETER names the Parameter in both the arguments and the saved state; the other keys are
     * used only for saved state.
     */
    private static final String LISTENER_ID = "listener_id";
    private static final String IS_RESULT_VIEW = "is_result_view";
    private static final String DIALOG_STATE = "dialog_state";

    // UI widgets
    public CircularProgressBar progressBar;
    public TextView percentageView;
    public TextView progressValueView;
    public TextView messageView;

    public TextView subMessageView;
    public ImageView resultImage;
    public TextView linkView;

    public Button cancelButton;
    public Button doneButton;
    public Button secondButton;

    public AlertDialog alertDialog;
    /**
     * Read only in onCreateView, so it must be set before the view is built; a value above 0 fixes
     * the sub-message to that many lines, ellipsized at the end.
     */
    public int messageLines;

    /**
     * The listener itself is never saved; after recreation it comes back only through listenerId
     * and the host.
     */
    public ProgressListener listener;
    /**
     * Read back from saved state; if it is null after recreation, no listener is fetched and
     * callbacks are skipped.
     */
    public String listenerId;
    public Parameter parameter;
    /**
     * Switches onCreateView to the result layout and makes a cancel report onCompleted instead of
     * onCancelled.
     */
    public boolean resultView;
    /**
     * Picks the result icon and starts as SUCCESS.
     */
    public DialogState dialogState = DialogState.SUCCESS;

    public static ProgressListener getListener(ProgressDialogFragment fragment) {
        return fragment.listener;
    }

    public static Parameter getParameter(ProgressDialogFragment fragment) {
        return fragment.parameter;
    }

    public static AlertDialog getAlertDialog(ProgressDialogFragment fragment) {
        return fragment.alertDialog;
    }

    /**
     * Same routing as onCancel: result mode reports onCompleted, progress mode reports
     * onCancelled, and nothing happens without a listener.
     */
    public static void dispatchCancel(ProgressDialogFragment fragment) {
        if (fragment.resultView) {
            if (fragment.listener != null) {
                fragment.listener.onCompleted(fragment);
            }
        } else {
            if (fragment.listener != null) {
                fragment.listener.onCancelled(fragment);
            }
        }
    }

    public static AlertDialog setAlertDialog(ProgressDialogFragment fragment, AlertDialog dialog) {
        fragment.alertDialog = dialog;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SystemClock.elapsedRealtime();

        // On first creation the Parameter comes from the arguments; on recreation all four state
        // values come from the saved bundle and the arguments are not read.
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                parameter = arguments.getParcelable(PARAMETER);
            }
        } else {
            parameter = savedInstanceState.getParcelable(PARAMETER);
            listenerId = savedInstanceState.getString(LISTENER_ID);
            resultView = savedInstanceState.getBoolean(IS_RESULT_VIEW);
            dialogState = DialogState.fromValue(savedInstanceState.getInt(DIALOG_STATE));
        }
        // Without a Parameter the defaults apply: an indeterminate, non-cancelable dialog with no
        // message.
        if (parameter == null) {
            parameter = new Parameter();
        }

        // With autoIndeterminate, maxProgress decides the mode whatever indeterminate held before:
        // 0 or 1 gives an indeterminate bar, while 10 gives a determinate one.
        if (parameter.autoIndeterminate) {
            parameter.indeterminate = parameter.maxProgress <= 1;
        }

        View rootView = inflater.inflate(R.layout.th_dialog_progress, container);
        messageView = rootView.findViewById(R.id.tv_message);
        progressBar = rootView.findViewById(R.id.cpb_line);
        percentageView = rootView.findViewById(R.id.tv_percentage);
        progressValueView = rootView.findViewById(R.id.tv_progress_value);
        subMessageView = rootView.findViewById(R.id.tv_sub_message);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        doneButton = rootView.findViewById(R.id.btn_done);
        secondButton = rootView.findViewById(R.id.btn_second_button);

        // -1 is the default that keeps the bar's own color.
        if (parameter.progressColor != -1) {
            progressBar.setProgressColor(parameter.progressColor);
        }

        if (messageLines > 0) {
            subMessageView.setLines(messageLines);
            subMessageView.setEllipsize(TextUtils.TruncateAt.END);
        }


        FrameLayout extendAreaTop = rootView.findViewById(R.id.v_extend_area_top);
        FrameLayout extendAreaBottom = rootView.findViewById(R.id.v_extend_area_bottom);

        resultImage = rootView.findViewById(R.id.iv_result);
        linkView = rootView.findViewById(R.id.tv_link_button);
        rootView.setKeepScreenOn(parameter.keepScreenOn);


        // Not cancelable hides the button and blocks back-key cancel; Button shows the button but
        // still blocks the back key; BackKey allows only the back key; ButtonAndBackKey allows
        // both.
        if (!parameter.cancelable) {
            setCancelable(false);
            cancelButton.setVisibility(View.GONE);
        } else if (parameter.cancelMode == CancelMode.Button) {
            setCancelable(false);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            setCancelable(true);
            if (parameter.cancelMode == CancelMode.BackKey) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setVisibility(View.VISIBLE);
            }
        }
        //set linkText
        if (!TextUtils.isEmpty(parameter.linkText)) {
            // LinkMovementMethod is needed for the span to receive clicks; the span covers the
            // whole link text, and a transparent highlight color keeps tapped text from being
            // tinted.
            linkView.setMovementMethod(LinkMovementMethod.getInstance());
            linkView.setClickable(true);
            SpannableString spannableString = new SpannableString(parameter.linkText);
            spannableString.setSpan(new ClickableLinkSpan(this, spannableString), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            linkView.setText(spannableString);
            linkView.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }

        resultImage.setVisibility(View.GONE);

        // Init Progress Bar
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(parameter.indeterminate);
        // The bar always runs from 0 to 100, and the maxProgress check avoids division by zero;
        // for example, progress 3 of 8 gives 300 / 8 = 37.
        if (!parameter.indeterminate) {
            progressBar.setMax(100);
            if (parameter.maxProgress > 0) {
                progressBar.setProgress((int) (parameter.progress * 100 / parameter.maxProgress));
            }
        }

        // Percentage
        percentageView.setVisibility(parameter.indeterminate ? View.GONE : View.VISIBLE);

        // Progress ValueView
        progressValueView.setVisibility(parameter.indeterminate ? View.GONE : View.VISIBLE);
        // hideProgressValue overrides the visibility set just above.
        if (parameter.hideProgressValue) {
            progressValueView.setVisibility(View.GONE);
        }

        subMessageView.setVisibility(View.GONE);

        // Cancel
        cancelButton.setOnClickListener(new CancelConfirmClickListener(this));

        doneButton.setVisibility(View.GONE);
        // The done button stays hidden until result mode shows it.
        doneButton.setOnClickListener(new CancelProgressClickListener(this));

        // Repeats the auto rule from the top of the method and applies the result to the bar and
        // the percentage view.
        if (parameter.autoIndeterminate) {
            parameter.indeterminate = parameter.maxProgress <= 1;
            progressBar.setIndeterminate(parameter.indeterminate);
            percentageView.setVisibility(parameter.indeterminate ? View.GONE : View.VISIBLE);
        }

        if (!parameter.indeterminate) {
            if (parameter.maxProgress > 0) {
                // Same scaling as for the bar, now also used for the texts: progress 3 of 8 shows
                // 37 in the percentage string and "3/8" in the value view.
                int currentProgress = (int) (parameter.progress * 100 / parameter.maxProgress);
                percentageView.setText(getString(R.string.th_percentage_text, currentProgress));
                progressBar.setProgress(currentProgress);
                progressValueView.setText(parameter.progress + "/" + parameter.maxProgress);
            }
        }
        messageView.setText(parameter.message);

        // Result mode hides every progress widget and button except done, shows the result icon,
        // and makes the dialog cancelable so the back key reports onCompleted through onCancel.
        if (resultView) {
            messageView.setText(parameter.message);
            doneButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            percentageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressValueView.setVisibility(View.GONE);
            linkView.setVisibility(View.GONE);
            subMessageView.setVisibility(View.GONE);
            resultImage.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.GONE);

            int resId;
            // Any state other than FAILED or WARNING shows the success icon.
            switch (dialogState) {
                case SUCCESS:
                    resId = DrawableRes2.th_ic_vector_success;
                    break;
                case FAILED:
                    resId = DrawableRes2.th_ic_vector_failed;
                    break;
                case WARNING:
                    resId = DrawableRes2.th_ic_vector_warning;
                    break;
                default:
                    resId = DrawableRes2.th_ic_vector_success;
                    break;
            }
            resultImage.setImageResource(resId);
            setCancelable(true);
        }

        // Restore listener
        if (savedInstanceState != null) {
            // Only a host implementing ProgressHost can restore anything; otherwise the recreated
            // dialog keeps a null listener.
            if (getActivity() instanceof ProgressHost) {
                ProgressHost host = (ProgressHost) getActivity();
                // When the task is no longer running, CancelProgressRunnable is posted so it runs
                // on a later pass of the main loop rather than during view creation; while the
                // task runs and listenerId is set, the listener is fetched from the host by that
                // id.
                if (!host.isTaskRunning(parameter.taskId)) {
                    // The task is no longer running, so close the dialog
                    new Handler().post(new CancelProgressRunnable(this));

                } else if (listenerId != null) {
                    listener = host.getProgressListener(listenerId);
                }
            }
        }

        return rootView;
    }

    /**
     * Dismisses the inner AlertDialog if it is showing and notifies the listener.
     *
     * @param dialog The progressDialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The inner AlertDialog set through setAlertDialog is closed first so it does not outlive
        // this dialog; then the listener hears onDismissed before super runs.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (null != listener) {
            listener.onDismissed(this);
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel is reported as onCompleted once a result is shown and as onCancelled while
        // progress runs; without a listener nothing is reported.
        if (resultView) {
            if (listener != null) {
                listener.onCompleted(this);
            }
        } else {
            if (listener != null) {
                listener.onCancelled(this);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves exactly what onCreateView reads back; dialogState is stored as its int value and
        // rebuilt with DialogState.fromValue.
        outState.putParcelable(PARAMETER, parameter);
        outState.putString(LISTENER_ID, listenerId);
        outState.putBoolean(IS_RESULT_VIEW, resultView);
        outState.putInt(DIALOG_STATE, dialogState.value);
        super.onSaveInstanceState(outState);
    }

    /**
     * Ways the user can cancel the progress.
     */

    private enum CancelMode {
        /**
         * Parameter stores this enum in a Parcel by ordinal, so reordering or inserting constants
         * changes what saved values mean.
         */
        Button,
        BackKey,
        ButtonAndBackKey
    }

    /**
     * Implement this listener to receive events of the {@link ProgressDialogFragment}.
     */
    public interface ProgressListener {
        /**
         * Called when the {@link ProgressDialogFragment} is dismissed.
         *
         * @param progressDialog The progress dialog.
         */
        void onDismissed(ProgressDialogFragment progressDialog);

        /**
         * Called when the {@link ProgressDialogFragment} showing a result is cancelled.
         *
         * @param progressDialog The progress dialog.
         */
        void onCompleted(ProgressDialogFragment progressDialog);

        /**
         * Called when the {@link ProgressDialogFragment} is cancelled while in progress.
         *
         * @param progressDialog The progress dialog.
         */
        void onCancelled(ProgressDialogFragment progressDialog);

        /**
         * @return The id of the current listener.
         */
        String getId();

        void onSpanClicked(ProgressDialogFragment progressDialog, String callbackId);
    }

    /**
     * Implemented by the Activity so that {@link ProgressDialogFragment} is able to restore
     * its {@link ProgressListener} when the Activity re-launches.
     */
    public interface ProgressHost {
        /**
         * Checks whether the task with the provided id is running.
         *
         * @param id The provided id of the task.
         * @return true if running, false otherwise.
         */
        boolean isTaskRunning(String id);

        /**
         * Retrieves the listener with the provided id.
         *
         * @param id The provided id of the listener.
         * @return The listener associated with the provided id or null.
         */
        ProgressListener getProgressListener(String id);
    }

    /**
     * Parcelable settings for one dialog; writeToParcel and the Parcel constructor must list
     * fields in the same order because a Parcel is read back by position.
     */
    public static class Parameter implements Parcelable {

        /**
         * The id of the task behind the progress.
         */
        public String taskId;

        /**
         * The message of the progress.
         */
        public String message;

        /**
         * The progress value of the progress.
         */
        public long progress = 0;

        /**
         * The max progress of the progress.
         */
        public long maxProgress = 0;

        /**
         * Whether this progress can be dismissed (Cancelled).
         */
        public boolean cancelable = false;

        /**
         * How the progress can be cancelled.
         */
        public CancelMode cancelMode = CancelMode.Button;

        /**
         * A {@code boolean} flag indicating whether this progress is indeterminate.
         */
        public boolean indeterminate = true;
        /**
         * When true, onCreateView sets indeterminate from maxProgress and overrides the value
         * given in indeterminate.
         */
        public boolean autoIndeterminate = true;

        /**
         * A {@code boolean} flag indicated whether hide the progress measurement, for example, 1/10.
         */
        public boolean hideProgressValue = false;

        /**
         * A {@code String} note the user is able to click.
         */
        public String linkText;

        public String secondaryText;

        /**
         * A {@code boolean} flag indicated whether keep screen on.
         */
        public boolean keepScreenOn = false;

        public long autoDismissMillis = 1500;

        /**
         * -1 means keep the bar's default color; any other value is passed to setProgressColor.
         */
        @ColorInt
        public int progressColor = -1;

        public Parameter() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Booleans go in as single bytes and cancelMode as its ordinal; the constructor below
            // reads them back in this exact order.
            dest.writeString(taskId);
            dest.writeString(message);
            dest.writeLong(progress);
            dest.writeLong(maxProgress);
            dest.writeByte((byte) (cancelable ? 1 : 0));
            dest.writeInt(cancelMode.ordinal());
            dest.writeByte((byte) (indeterminate ? 1 : 0));
            dest.writeByte((byte) (hideProgressValue ? 1 : 0));
            dest.writeString(linkText);
            dest.writeString(secondaryText);
            dest.writeByte((byte) (keepScreenOn ? 1 : 0));
            dest.writeLong(autoDismissMillis);
            dest.writeInt(progressColor);
        }

        public Parameter(Parcel in) {
            taskId = in.readString();
            message = in.readString();
            progress = in.readLong();
            maxProgress = in.readLong();
            cancelable = in.readByte() != 0;
            // An ordinal outside CancelMode's range throws ArrayIndexOutOfBoundsException here.
            cancelMode = CancelMode.values()[in.readInt()];
            indeterminate = in.readByte() != 0;
            hideProgressValue = in.readByte() != 0;
            linkText = in.readString();
            secondaryText = in.readString();
            keepScreenOn = in.readByte() != 0;
            autoDismissMillis = in.readLong();
            progressColor = in.readInt();
        }

        public static final Creator<Parameter> CREATOR = new ParameterCreator();
    }

    /**
     * Creates the arguments bundle holding the provided parameter.
     *
     * @param parameter The provided parameter to initialize the progress dialog.
     */
    public static Bundle createArguments(Parameter parameter) {
        // Set the returned bundle as the fragment's arguments before showing it; onCreateView
        // reads it only when there is no saved state.
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAMETER, parameter);
        return bundle;
    }
}
