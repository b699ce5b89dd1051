/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package ad.impression;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

/** Watches an ad view and tells its listener once, the first time the view is drawn while shown. */
public class ImpressionTracker {
    public ImpressionTracker(Context context) {
    }

    public void track(final View view, final ViewShowListener listener) {
        if (view == null || listener == null) return;
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    listener.onViewShown(view);
                }
                return true;
            }
        });
    }
}
