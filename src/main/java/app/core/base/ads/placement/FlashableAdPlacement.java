/*
 * Adds to the base placement the contract a native-ad layout must meet. Subclasses inflate a
 * layout, bind ad data, and give a resource id for each view role, from which the view binding and
 * view holder are built. When the ad is displayed, it hides a cover container that has no children
 * and switches a FlashButton's flash effect on or off from provider config.
 */
package app.core.base.ads.placement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.welvelix.common.ui.view.FlashButton;

import ad.mediation.controller.AdConfigHelper;
import ad.mediation.controller.ConfigWrapper;
import ads.presenter.ViewIds;
import ads.presenter.ViewHolder;
import app.core.base.ads.provider.data.NativeAdData;

public abstract class FlashableAdPlacement extends BaseAdPlacement {

    public FlashableAdPlacement(Context context, String adEntityId) {
        super(context, adEntityId);
    }

    @Override
    public void onDisplay(View adView) {
        ViewGroup coverViewContainer = adView.findViewById(getCoverContainerId());
        // An empty cover container is set to GONE so it takes no space. A layout without one
        // yields null and is skipped.
        if (coverViewContainer != null && coverViewContainer.getChildCount() <= 0) {
            coverViewContainer.setVisibility(View.GONE);
        }

        // The view with this id must be a Button or absent, since the cast throws for any other
        // type. A null result fails the instanceof test and is skipped.
        Button button = (Button) adView.findViewById(getActionButtonId());
        if (button instanceof FlashButton) {
            FlashButton flashButton = (FlashButton) button;

            boolean isFlashEffectEnabled = false;
            ConfigWrapper adProviderConfig = AdConfigHelper.getAdProviderSettings(adEntity);
            if (adProviderConfig != null) {
                // Same rule as other provider settings: primary's value is used if present,
                // otherwise secondary's. The default is false.
                if (adProviderConfig.secondaryConfig != null &&
                        !adProviderConfig.primaryConfig.lookup.hasKey(adProviderConfig.primaryConfig.json, "FlashEffect")) {
                    isFlashEffectEnabled = adProviderConfig.secondaryConfig.getBoolean("FlashEffect", false);
                } else {
                    isFlashEffectEnabled = adProviderConfig.primaryConfig.getBoolean("FlashEffect", false);
                }
            }
            // The flag is set explicitly either way, so a config of false turns flashing off.
            flashButton.setFlashEnabled(isFlashEffectEnabled);
        }
    }

    public abstract void inflate(Context context, ViewGroup adContainer);

    public abstract void bindAdData(Context context, NativeAdData adData);

    /**
     * Subclasses may return 0 for roles their layout leaves out, as NativeBannerPlacement does for
     * the cover and media roles.
     */
    @IdRes
    public abstract int getActionButtonId();

    @IdRes
    public abstract int getChoiceContainerId();

    @IdRes
    public abstract int getChoiceIconId();

    @IdRes
    public abstract int getAdFlagId();

    @IdRes
    public abstract int getCoverImageId();

    @IdRes
    public abstract int getCoverContainerId();

    @IdRes
    public abstract int getPromotionTextId();

    @IdRes
    public abstract int getIconContainerId();

    @IdRes
    public abstract int getAppIconId();

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    public abstract int getMediaViewId();

    @IdRes
    public abstract int getDisplayNameId();

    public abstract ViewIds createViewBinding();

    public abstract ViewHolder createViewHolder();
}
