/*
 * Shared base for the general native template layouts. It supplies the standard view id for every
 * role, cover and media included, so a subclass needs only getLayoutId. When a view is bound, it
 * recolors the name and promotion text if a subclass returns a color resource. Both color getters
 * return 0 here, meaning the layout's own colors are left as they are.
 */
package app.core.base.ads.placement;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;

import ad.mediation.controller.ViewIds;

public abstract class NativeTemplatePlacement extends NativeAdPlacement {

    public NativeTemplatePlacement(Context context, String adEntityId) {
        super(context, adEntityId);
    }

    @Override
    public void bindView(Context context, View adView) {
        if (getDisplayNameColor() != 0) {
            // Resources.getColor resolves the resource to an ARGB int without a theme; an id that
            // does not exist throws NotFoundException.
            int color = context.getResources().getColor(getDisplayNameColor());
            TextView nameTextView = adView.findViewById(ViewIds.tv_display_name);
            if (nameTextView != null) {
                nameTextView.setTextColor(color);
            }
        }

        if (getPromotionTextColor() != 0) {
            int color = context.getResources().getColor(getPromotionTextColor());
            // The null check lets layouts without a promotion text view skip this step.
            TextView promotionTextView = adView.findViewById(getPromotionTextId());
            if (promotionTextView != null) {
                promotionTextView.setTextColor(color);
            }
        }
    }

    @IdRes
    public int getActionButtonId() {
        return ViewIds.btn_primary;
    }

    @IdRes
    public int getChoiceContainerId() {
        return ViewIds.fl_ad_choice_container;
    }

    @IdRes
    public int getChoiceIconId() {
        return ViewIds.iv_ad_choice;
    }

    @IdRes
    public int getAdFlagId() {
        return ViewIds.v_ad_flag;
    }

    @IdRes
    public int getCoverImageId() {
        return ViewIds.cover_image_view;
    }

    @IdRes
    public int getCoverContainerId() {
        return ViewIds.fl_cover_view_container;
    }

    @IdRes
    public int getPromotionTextId() {
        return ViewIds.tv_promotion_text;
    }

    @IdRes
    public int getIconContainerId() {
        return ViewIds.fl_icon;
    }

    @IdRes
    public int getAppIconId() {
        return ViewIds.iv_app_icon;
    }

    @IdRes
    public int getMediaViewId() {
        return ViewIds.mopub_cover_media_view;
    }

    @IdRes
    public int getDisplayNameId() {
        return ViewIds.tv_display_name;
    }

    @ColorRes
    public int getPromotionTextColor() {
        // 0 is the sentinel for no override; bindView checks for it before resolving a resource.
        return 0;
    }

    @ColorRes
    public int getDisplayNameColor() {
        return 0;
    }
}
