/*
 * Template placement that uses the first general native layout. On bind it applies any configured
 * text colors and then posts a TextSizeAdjuster, which shrinks the promotion text if it wraps.
 */
package app.core.base.ads.placement;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import ad.mediation.controller.ViewIds;

public class GeneralNativePlacement extends NativeTemplatePlacement {

    public GeneralNativePlacement(Context context, String adEntityId) {
        super(context, adEntityId);
    }

    @Override
    public void bindView(Context context, View adView) {
        // A color resource of 0 means no override, which is what NativeTemplatePlacement returns
        // by default.
        if (getDisplayNameColor() != 0) {
            int color = context.getResources().getColor(getDisplayNameColor());
            TextView nameTextView = adView.findViewById(ViewIds.tv_display_name);
            if (nameTextView != null) {
                nameTextView.setTextColor(color);
            }
        }

        if (getPromotionTextColor() != 0) {
            int color = context.getResources().getColor(getPromotionTextColor());
            TextView promotionTextView = adView.findViewById(getPromotionTextId());
            if (promotionTextView != null) {
                promotionTextView.setTextColor(color);
            }
        }

        // The no-argument Handler posts to the calling thread's looper, so this must run on a
        // looper thread such as the main thread. Posting defers the adjuster until after the
        // current message, when line counts can be known.
        new Handler().post(new TextSizeAdjuster(this, adView, context));
    }

    @Override
    @LayoutRes
    public int getLayoutId() {
        return R.layout.view_ads_general_native_placement_1;
    }
}
