/*
 * Inflates the layout a subclass names, caches its views, fills them from NativeAdData, and
 * describes them to the ad presenter through ViewIds and ViewHolder. inflate must run first. It
 * throws if the root, ad flag, icon, name or action button is missing, while the cover, promotion,
 * ad-choice and icon container views may be null. bindAdData sets each view's visibility from the
 * data and links the ad-choice icon to AdFlagClickListener. createViewHolder then picks the click
 * targets, based on whether the action button is visible and whether the vendor is configured as
 * button-clickable.
 */
package app.core.base.ads.placement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.TagLogger;
import ad.mediation.controller.AdConfigHelper;
import app.ad.preload.AdResourceManager;
import ads.presenter.ViewIds;
import ads.presenter.ViewHolder;
import app.core.base.ads.provider.data.NativeAdData;

public abstract class NativeAdPlacement extends FlashableAdPlacement {

    /**
     * AdFlagClickListener logs through this logger as well.
     */
    public static final TagLogger LOG = TagLogger.getLogger(TagLogger.decrypt(""));

    /**
     * These view fields stay null until inflate assigns them.
     */
    public ViewGroup rootView;
    public ViewGroup adChoiceContainer;
    public ImageView adChoiceIcon;
    public ViewGroup iconContainer;
    public ViewGroup coverContainer;
    public ImageView iconView;
    public TextView displayNameView;
    public TextView promotionView;
    public Button actionButton;

    public NativeAdPlacement(Context context, String adEntityId) {
        super(context, adEntityId);
    }

    @Override
    public void inflate(Context context, ViewGroup container) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // attachToRoot is false, so the container only supplies layout params; attachView
            // attaches the view later.
            rootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        }

        if (rootView == null) {
            throw new NullPointerException("RootView should not be null");
        }

        // The ad flag view only has to exist; it is checked but not kept.
        if (rootView.findViewById(getAdFlagId()) == null) {
            throw new NullPointerException("AdFlagTextView should not be null");
        }

        // This may be null, for example when the subclass returns 0 as the cover container id.
        coverContainer = rootView.findViewById(getCoverContainerId());

        iconView = rootView.findViewById(getAppIconId());
        if (iconView == null) {
            throw new NullPointerException("IconImageView should not be null");
        }

        displayNameView = rootView.findViewById(getDisplayNameId());
        if (displayNameView == null) {
            throw new NullPointerException("NameTextView should not be null");
        }

        promotionView = rootView.findViewById(getPromotionTextId());

        actionButton = rootView.findViewById(getActionButtonId());
        if (actionButton == null) {
            throw new NullPointerException("ActionButton should not be null");
        }

        // These are optional. bindAdData touches adChoiceContainer only when adChoiceIcon was
        // found.
        adChoiceIcon = rootView.findViewById(getChoiceIconId());
        adChoiceContainer = rootView.findViewById(getChoiceContainerId());
        iconContainer = rootView.findViewById(getIconContainerId());
    }

    @Override
    public ViewIds createViewBinding() {
        // Hands the presenter the resource id for each role so it can find the views itself; roles
        // a subclass does not have carry 0.
        ViewIds viewIds = new ViewIds();
        viewIds.titleViewResId = getDisplayNameId();
        viewIds.shortDescViewResId = getPromotionTextId();
        viewIds.callToActionViewResId = getActionButtonId();
        viewIds.iconContainerId = getIconContainerId();
        viewIds.adChoiceContainerId = getChoiceContainerId();
        viewIds.coverContainerId = getCoverContainerId();
        viewIds.iconImageViewResId = getAppIconId();
        viewIds.coverImageViewResId = getCoverImageId();
        viewIds.adChoiceImageViewResId = getChoiceIconId();
        viewIds.mopubMediaLayoutResId = getMediaViewId();
        return viewIds;
    }

    @Override
    public ViewHolder createViewHolder() {
        // Returns null before inflate has run.
        if (rootView == null) {
            return null;
        }

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.titleView = displayNameView;
        viewHolder.bodyView = promotionView;
        viewHolder.iconView = iconView;

        View callToActionContainer = actionButton;
        viewHolder.ctaView = actionButton;

        viewHolder.adContainer = rootView;
        viewHolder.contentContainer = coverContainer;

        View coverView = coverContainer;

        View iconContainerView = this.iconContainer;
        // Visibility is read at the time of the call, so bindAdData, which hides the button when
        // there is no CTA text, must run before this for that to change the click targets.
        if (callToActionContainer.getVisibility() == View.VISIBLE) {

            String vendor = providerInfo != null ? providerInfo.vendor : null;

            boolean clickable = false;

            if (!TextUtils.isEmpty(vendor)) {
                // A vendor that is not configured defaults to false, so the wider set of click
                // targets is used.
                boolean isClickable = AdConfigHelper.isButtonClickableVendor(adEntity, vendor, false);
                if (isClickable) {
                    viewHolder.childViews = new View[]{actionButton};
                    clickable = true;
                }
            }

            // Example: for an unlisted vendor, the button, icon container and cover (when present)
            // all take clicks; a listed vendor gets the button alone.
            if (!clickable) {
                if (coverView == null) {
                    viewHolder.childViews = new View[]{actionButton, iconContainerView};
                } else {
                    viewHolder.childViews = new View[]{actionButton, iconContainerView, coverView};
                }
            }
        } else {
            // With the button hidden, the whole root becomes the click target.
            viewHolder.childViews = new View[]{rootView};
        }
        return viewHolder;
    }

    @Override
    public void bindAdData(Context context, NativeAdData adData) {
        // adChoice
        if (adChoiceIcon != null) {
            // The icon's tap opens adFlagClickUrl, so the ad choice is shown only when that URL is
            // non-empty and showAdChoice is set.
            if (adData.showAdChoice && !TextUtils.isEmpty(adData.adFlagClickUrl)) {

                adChoiceContainer.setVisibility(View.VISIBLE);
                adChoiceIcon.setOnClickListener(new AdFlagClickListener(this, adData, context));

                // Source order is resource id, then icon URL, then drawable. If none is present,
                // the container is hidden.
                if (adData.adChoiceResId != 0) {
                    adChoiceIcon.setImageResource(adData.adChoiceResId);
                } else if (!TextUtils.isEmpty(adData.adChoiceIconUrl)) {
                    AdResourceManager.getInstance().loadImage(adChoiceIcon, adData.adChoiceIconUrl);
                } else {
                    Drawable adChoiceDrawable = adData.adChoiceDrawable;
                    if (adChoiceDrawable != null) {
                        adChoiceIcon.setImageDrawable(adChoiceDrawable);
                    } else {
                        LOG.warn("No adChoice res id or adChoiceIcon url");
                        adChoiceContainer.setVisibility(View.GONE);
                    }
                }

            } else {
                adChoiceContainer.setVisibility(View.GONE);
            }
        }

        // icon
        if (adData.iconUrl != null) {
            iconContainer.setVisibility(View.VISIBLE);
            AdResourceManager.getInstance().loadImage(iconView, adData.iconUrl);
        } else if (adData.showIconContainer) {
            iconContainer.setVisibility(View.VISIBLE);
        } else {
            iconContainer.setVisibility(View.GONE);
        }

        // name, title
        if (!TextUtils.isEmpty(adData.title)) {
            displayNameView.setText(adData.title);
            displayNameView.setVisibility(View.VISIBLE);
        } else {
            displayNameView.setVisibility(View.GONE);
        }

        // promotion, desc
        if (!TextUtils.isEmpty(adData.description)) {
            promotionView.setVisibility(View.VISIBLE);
            promotionView.setText(adData.description);
        } else if (!TextUtils.isEmpty(adData.subtitle)) {
            promotionView.setVisibility(View.VISIBLE);
            promotionView.setText(adData.subtitle);
        } else {
            promotionView.setVisibility(View.GONE);
        }

        // action button
        if (!TextUtils.isEmpty(adData.callToActionText)) {
            actionButton.setText(adData.callToActionText);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }
}
