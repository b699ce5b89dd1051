/*
 * Template placement that differs from the other templates only in its layout; every view id comes
 * from NativeTemplatePlacement.
 */
package app.core.base.ads.placement;

import android.content.Context;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public class NativePlacementType5 extends NativeTemplatePlacement {

    public NativePlacementType5(Context context, String adEntityId) {
        super(context, adEntityId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_ads_general_native_placement_5;
    }
}
