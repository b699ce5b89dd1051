/*
 * Runnable that GeneralNativePlacement.bindView posts after binding. When the promotion text wraps
 * onto more than one line, it gives the view a 2 dp top margin and an 11 sp text size, then
 * requests layout so the change is applied.
 */
package app.core.base.ads.placement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.AppUtils;

public class TextSizeAdjuster implements Runnable {

    public final GeneralNativePlacement placement;
    public final View view;
    public final Context context;

    public TextSizeAdjuster(GeneralNativePlacement generalNativePlacement, View adView, Context context) {
        this.placement = generalNativePlacement;
        this.view = adView;
        this.context = context;
    }

    @Override
    public void run() {
        int promotionTextId = placement.getPromotionTextId();
        TextView promotionView = view.findViewById(promotionTextId);
        // getLineCount is 0 before the text has been laid out, so running earlier would leave the
        // view unchanged.
        if (promotionView != null && promotionView.getLineCount() > 1) {
            ViewGroup.LayoutParams lp = promotionView.getLayoutParams();
            // The margin is set only if the params support margins; the text size changes either
            // way.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                int px = AppUtils.dpToPx(context, 2);
                ((ViewGroup.MarginLayoutParams) lp).topMargin = px;
            }
            // The single-argument setTextSize is in sp units.
            promotionView.setTextSize(11);
            promotionView.requestLayout();
        }
    }
}
