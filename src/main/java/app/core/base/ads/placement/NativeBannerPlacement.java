/*
 * Concrete placement for the native banner layout. It maps each view role to the banner's ids and
 * returns 0 for the cover image, cover container and media view roles. It does not override
 * bindView, so no text colors are applied.
 */
package app.core.base.ads.placement;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import ad.mediation.controller.ViewIds;

public class NativeBannerPlacement extends NativeAdPlacement {

    public NativeBannerPlacement(Context context, String adEntityId) {
        super(context, adEntityId);
    }

    @Override
    public int getActionButtonId() {
        return ViewIds.btn_primary;
    }

    @Override
    public int getChoiceContainerId() {
        return ViewIds.fl_ad_choice_container;
    }

    @Override
    public int getChoiceIconId() {
        return ViewIds.iv_ad_choice;
    }

    @Override
    @IdRes
    public int getAdFlagId() {
        return ViewIds.v_ad_flag;
    }

    /**
     * These 0 ids go into createViewBinding as the cover and media entries; inflate looks up the
     * cover container with id 0.
     */
    @Override
    public int getCoverImageId() {
        return 0;
    }

    @Override
    public int getCoverContainerId() {
        return 0;
    }

    @Override
    public int getPromotionTextId() {
        return ViewIds.tv_promotion_text;
    }

    @Override
    public int getIconContainerId() {
        return ViewIds.fl_icon;
    }

    @Override
    public int getAppIconId() {
        return ViewIds.iv_app_icon;
    }

    @Override
    @LayoutRes
    public int getLayoutId() {
        return R.layout.view_ads_general_native_banner_placement;
    }

    @Override
    public int getDisplayNameId() {
        return ViewIds.tv_display_name;
    }

    @Override
    public int getMediaViewId() {
        return 0;
    }


}
