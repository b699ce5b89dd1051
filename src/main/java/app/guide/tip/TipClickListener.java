/*
 * Handles a tap on the floating tip dot: it removes the dot through TipIndicator.hide, then tells
 * the callback, passing the context and config captured when the dot was shown.
 */
package app.guide.tip;

import android.content.Context;
import android.view.View;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public final class TipClickListener implements View.OnClickListener {

    /**
     * This is the application context from show, the same one hide unregisters with.
     */
    public final Context context;

    public final TipIndicator.TipCallback callback;

    public final TipIndicator.TipConfig config;

    public TipClickListener(Context context, TipIndicator.TipCallback callback, TipIndicator.TipConfig config) {
        this.context = context;
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        // The dot is removed before the callback runs.
        TipIndicator.hide(context);
        callback.onGuideDismissed(context, config);
    }
}
