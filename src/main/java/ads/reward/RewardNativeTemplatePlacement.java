/*
 * Native-template ad placement with its own layout. It uses one color resource for both the
 * promotion text and the advertiser's display name.
 */
package ads.reward;

import android.content.Context;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import app.core.base.ads.placement.NativeTemplatePlacement;

public class RewardNativeTemplatePlacement extends NativeTemplatePlacement {
    public RewardNativeTemplatePlacement(Context context, String placements) {
        super(context, placements);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fu;
    }

    @Override
    public int getPromotionTextColor() {
        return R.color.iw;
    }

    @Override
    public int getDisplayNameColor() {
        return R.color.iw;
    }
}
