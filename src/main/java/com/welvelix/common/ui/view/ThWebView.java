/*
 * A WebView that swaps in a context built from a default Configuration on API 22 and lower. When
 * it is created with a FragmentActivity, it installs a chrome client that answers page JavaScript
 * dialogs and geolocation requests with native alert dialogs. The chrome client holds the activity
 * weakly. When that activity is gone, or is a ThinkActivity that reports it is paused, the client
 * cancels the page's request or skips the prompt instead of showing UI. destroy stops loading and
 * detaches the view from its parent before releasing the WebView.
 */
package com.welvelix.common.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.activity.ThinkActivity;

import app.base.TagLogger;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import d.p.b.m.dialog.ThinkDialogFragment.ThinkAlertBuilder;
import app.ui.widget2.GeolocationAllowListener;
import app.ui.widget2.GeolocationDenyListener;
import app.ui.widget2.JsAlertCancelListener;
import app.ui.widget2.JsConfirmListener;
import app.ui.widget2.JsPromptCancelListener;
import app.ui.widget2.JsPromptConfirmListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ThWebView extends WebView {

    public static final TagLogger logger = TagLogger.getLogger(TagLogger.decrypt(""));

    /**
     * Reflective handle to a static field; when it is non-null, destroy sets that field to null
     * after the WebView is released.
     */
    public static Field providerField = null;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
    }

    public ThWebView(Context context) {
        // The wrapped context goes to super, but initChromeClient gets the caller's original
        // context. A context from createConfigurationContext is not an activity, so the
        // FragmentActivity check would fail on it.
        super(wrapContext(context));
        initChromeClient(context);
    }

    public ThWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
        initChromeClient(context);
    }

    public ThWebView(Context context, AttributeSet attrs, int defStyle) {
        super(wrapContext(context), attrs, defStyle);
        initChromeClient(context);
    }

    /**
     * On API 22 and lower this returns a new context built from an empty Configuration instead of
     * the caller's. On newer versions the context passes through unchanged.
     */
    public static Context wrapContext(Context context) {
        if (Build.VERSION.SDK_INT <= 22) {
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }

    public final void initChromeClient(Context context) {
        // Without a FragmentActivity no chrome client is set, so this class shows no dialogs for
        // the page.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            setWebChromeClient(new DialogChromeClient(activity));
        }

        // On API 22 and lower the view is made focusable, also in touch mode.
        if (Build.VERSION.SDK_INT <= 22) {
            setFocusable(true);
            setFocusableInTouchMode(true);
        }
    }

    @Override
    public void destroy() {
        // Loading stops first, and the view is taken out of its parent before super.destroy, since
        // WebView expects to be removed from the view system before it is destroyed.
        stopLoading();
        // If this has a parent, remove this from its parent.

        ViewGroup parent = ((ViewGroup) getParent());

        if (parent != null) {
            parent.removeView(this);
        }

        removeAllViews();
        super.destroy();

        // Any reflection failure while clearing the field is rethrown as an unchecked exception
        // after the WebView is already destroyed.
        try {
            if (providerField != null) {
                providerField.set(null, null);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Shows page dialogs through ThinkAlertBuilder on the activity it was built with. The activity
     * is held by a WeakReference so the client does not keep it alive. The dialog field holds only
     * the latest geolocation prompt, so onGeolocationPermissionsHidePrompt can close it.
     */
    public static class DialogChromeClient extends WebChromeClient {

        public WeakReference<FragmentActivity> activityRef;
        public AlertDialog dialog;

        public DialogChromeClient(FragmentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            // Runs when the pending geolocation request is withdrawn; the prompt is dismissed only
            // if it is still on screen.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            FragmentActivity activity = activityRef.get();

            // With no activity, or with a paused ThinkActivity, no prompt is shown and the
            // callback is not invoked here, so the request stays unanswered.
            if (activity == null) {
                return;
            }

            if (activity instanceof ThinkActivity && ((ThinkActivity) activity).isPaused()) {
                return;
            }

            ThinkAlertBuilder builder = new ThinkAlertBuilder(activity);
            builder.setTitle(R.string.geo_location_title);
            builder.message = activity.getString(R.string.geo_location_message, origin);
            // The allow and deny listeners each receive this client, the callback and the origin
            // of this request.
            builder.setPositiveButton(R.string.accept, new GeolocationAllowListener(this, callback, origin));
            builder.setNegativeButton(R.string.decline, new GeolocationDenyListener(this, callback, origin));
            dialog = builder.create();
            // Not cancelable, so Back or a tap outside cannot close the prompt; it closes through
            // its buttons or through onGeolocationPermissionsHidePrompt.
            dialog.setCancelable(false);
            dialog.setOwnerActivity(activity);
            dialog.show();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            FragmentActivity activity = activityRef.get();

            if (activity == null) {
                result.cancel();
                return true;
            }

            if (activity instanceof ThinkActivity && ((ThinkActivity) activity).isPaused()) {
                result.cancel();
                return true;
            }

            showAlertDialog(activity, message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            FragmentActivity activity = activityRef.get();

            if (activity == null) {
                result.cancel();
                return true;
            }

            if (activity instanceof ThinkActivity && ((ThinkActivity) activity).isPaused()) {
                result.cancel();
                return true;
            }

            showAlertDialog(activity, message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            FragmentActivity activity = activityRef.get();

            if (activity == null) {
                result.cancel();
                return true;
            }

            if (activity instanceof ThinkActivity && ((ThinkActivity) activity).isPaused()) {
                result.cancel();
                return true;
            }

            // Unlike an alert, the result stays open until a button or a cancel answers it, and
            // the dialog's title is the page URL.
            ThinkAlertBuilder builder = new ThinkAlertBuilder(activity);

            builder.title = url;
            builder.message = message;
            builder.cancelable = true;

            builder.setPositiveButton(R.string.ok, new JsConfirmListener(this, result));
            builder.setNegativeButton(R.string.cancel, new JsAlertCancelListener(this, result));

            Dialog dialog = builder.create();
            // Back or a tap outside answers the page as the cancel button does.
            dialog.setOnCancelListener(d -> result.cancel());
            dialog.setOwnerActivity(activity);
            dialog.show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            FragmentActivity activity = activityRef.get();

            if (activity == null) {
                result.cancel();
                return true;
            }

            if (activity instanceof ThinkActivity && ((ThinkActivity) activity).isPaused()) {
                result.cancel();
                return true;
            }

            // The prompt uses a custom layout whose field starts with the page's default value.
            // The confirm listener is handed that EditText along with the result.
            View dialogView = View.inflate(activity, R.layout.dialog_prompt, null);
            TextView messageView = dialogView.findViewById(R.id.tv_message);
            messageView.setText(message);
            EditText inputView = dialogView.findViewById(R.id.et_value);
            inputView.setText(defaultValue);

            ThinkAlertBuilder builder = new ThinkAlertBuilder(activity);
            // The title comes from the new_folder string resource, not from the page.
            builder.setTitle(R.string.new_folder);
            builder.customView = dialogView;

            builder.setPositiveButton(R.string.ok, new JsPromptConfirmListener(this, result, inputView));
            builder.setNegativeButton(R.string.cancel, new JsPromptCancelListener(this, result));

            Dialog dialog = builder.create();
            // Back or a tap outside answers the page as the cancel button does.
            dialog.setOnCancelListener(d -> result.cancel());
            dialog.setOwnerActivity(activity);
            dialog.show();
            return true;
        }
    }

    /**
     * Shows the message with a single OK button that has no listener. The owner activity is set
     * only when the context is an Activity.
     */
    public static void showAlertDialog(Context context, String message) {
        ThinkAlertBuilder builder = new ThinkAlertBuilder(context);
        builder.message = message;
        builder.setPositiveButton(R.string.ok, null);
        AlertDialog dialog = builder.create();

        if (context instanceof Activity) {
            dialog.setOwnerActivity((Activity) context);
        }

        dialog.show();
    }
}
