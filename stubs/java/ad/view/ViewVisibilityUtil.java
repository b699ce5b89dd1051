/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package ad.view;

import android.graphics.Rect;
import android.view.View;

public class ViewVisibilityUtil {
    /** Whether a view is shown with at least minPercent of its area (or minPixels) on screen. */
    public static class VisibilityChecker {
        public boolean isVisible(View root, View view, int minPercent, Integer minPixels) {
            if (view == null || root == null || !view.isShown() || root.getParent() == null) return false;
            Rect rect = new Rect();
            if (!view.getGlobalVisibleRect(rect)) return false;
            long visible = (long) rect.width() * rect.height();
            long total = (long) view.getWidth() * view.getHeight();
            if (total <= 0) return false;
            if (minPixels != null && minPixels > 0) return visible >= minPixels;
            return visible * 100 >= total * minPercent;
        }
    }
}
