/*
 * Holds the state shared by ad placements, such as the presenter entity, provider info and colors,
 * and installs a rendered ad view into a container. attachView starts from resource default colors
 * and replaces them with provider config strings, trying the night-mode key before the day key. If
 * the provider's vendor matches the configured highlight list and skipHighlight is false, the ad
 * view is wrapped in a padded FrameLayout whose background shows as a colored border. Otherwise
 * the ad view is added directly and is tinted with placeholderColor only if usePlaceholderColor is
 * set. onLoad, bindView and onDisplay do nothing here and are hooks for subclasses.
 */
package app.core.base.ads.placement;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import app.base.AppUtils;
import app.base.TagLogger;
import ad.mediation.controller.AdConfigHelper;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import ad.mediation.controller.ConfigWrapper;
import ad.presenter.mix.AdFormat;
import ads.presenter.AdPresenterEntity;
import ads.presenter.ProviderInfo2;

import app.thirdparty.common.core.util.ArrayUtils;

public abstract class BaseAdPlacement implements AdPlacement {

    public static TagLogger LOG = TagLogger.getLogger("BaseAdPlacement");

    /**
     * attachView reads the vendor from this field; while it is null, no vendor is known and the ad
     * is never highlighted.
     */
    public ProviderInfo2 providerInfo;
    public AdPresenterEntity adEntity;
    /**
     * Applied only on the unwrapped path and only when usePlaceholderColor is true; the default 0
     * is a fully transparent ARGB color.
     */
    public int placeholderColor = 0;
    /**
     * Both colors are reset from resources on each attachView call, so values left from an earlier
     * call do not carry over.
     */
    public int borderColor;
    public int backgroundColor;
    /**
     * When true, the vendor list is never consulted and the ad is always added without a border
     * wrapper.
     */
    public boolean skipHighlight;
    public boolean usePlaceholderColor = false;
    public boolean autoDisplay;

    /**
     * adEntity pairs the given id with the NativeAndBanner format; every AdConfigHelper lookup in
     * this class and its subclasses passes it to find the provider config.
     */
    public BaseAdPlacement(Context context, String adEntityId) {
        context.getApplicationContext();
        adEntity = new AdPresenterEntity(adEntityId, AdFormat.NativeAndBanner);
        AppUtils.dpToPx(context, 4);
    }

    public void onLoad() {
        // No-op by default
    }

    /**
     * adContainer loses all its children first. On the unwrapped path adView is added without
     * being detached, so it must not already have a parent there, because a View can have only one
     * parent.
     */
    public void attachView(Context context, View adView, ViewGroup adContainer) {
        borderColor = ContextCompat.getColor(context, R.color.native_banner_border_highlight_color);
        backgroundColor = ContextCompat.getColor(context, R.color.th_dialog_content_bg);

        String borderColorString = null;

        ConfigWrapper adProviderConfig1 = AdConfigHelper.getAdProviderSettings(adEntity);
        if (adProviderConfig1 != null) {

            // Only the default mode set through AppCompatDelegate counts; MODE_NIGHT_FOLLOW_SYSTEM
            // is treated as day even when the system is dark.
            boolean isNightMode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
            if (isNightMode) {
                borderColorString = adProviderConfig1.getString("HighlightBorderColorNight", null);
            }

            // Day key fallback. For example, in night mode with only HighlightBorderColor set,
            // that day value is used.
            if (TextUtils.isEmpty(borderColorString)) {
                borderColorString = adProviderConfig1.getString("HighlightBorderColor", null);
            }
        }

        if (!TextUtils.isEmpty(borderColorString)) {
            try {
                // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB". An unparsable
                // string throws, and the catch keeps the resource color.
                borderColor = Color.parseColor(borderColorString);
            } catch (Exception e) {
                LOG.errorWithStack(e);
            }
        }



        String backgroundColorString = null;
        ConfigWrapper adProviderConfig2 = AdConfigHelper.getAdProviderSettings(adEntity);
        if (adProviderConfig2 != null) {
            boolean isNightMode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
            if (isNightMode) {
                backgroundColorString = adProviderConfig2.getString("HighlightBackgroundColorNight", null);
            }

            if (TextUtils.isEmpty(backgroundColorString)) {
                backgroundColorString = adProviderConfig2.getString("HighlightBackgroundColor", null);
            }
        }

        if (!TextUtils.isEmpty(backgroundColorString)) {
            try {
                backgroundColor = Color.parseColor(backgroundColorString);
            } catch (Exception e) {
                LOG.errorWithStack(e);
            }
        }

        // Clearing first means that attaching twice to the same container leaves a single ad in
        // it.
        adContainer.removeAllViews();

        String vendor = providerInfo != null ? providerInfo.vendor : null;

        FrameLayout highlightContainer = null;

        // Wrap the ad in a colored border when its vendor is in the highlight list
        if (!TextUtils.isEmpty(vendor) && !skipHighlight) {
            String[] vendorList = null;
            ConfigWrapper adProviderConfig3 = AdConfigHelper.getAdProviderSettings(adEntity);
            if (adProviderConfig3 != null) {
                vendorList = adProviderConfig3.getStringArray("HighlightVendorList", null);
            }

            boolean highlight = false;
            if (vendorList != null && vendorList.length > 0) {
                // The list ["ALL"] highlights every vendor, and ["a","b"] highlights vendor "b".
                // "ALL" is recognized only at index 0, ignoring case. A missing or empty list
                // means no highlight.
                highlight = vendorList[0].equalsIgnoreCase("ALL") || ArrayUtils.contains(vendorList, (Object) vendor);
            }

            if (highlight) {
                highlightContainer = new FrameLayout(context);
                // The wrapper's padding leaves this background visible around the ad view, and
                // that visible strip is the border.
                highlightContainer.setBackgroundColor(borderColor);

                float borderWidth = 2;

                ConfigWrapper adProviderConfig4 = AdConfigHelper.getAdProviderSettings(adEntity);
                if (adProviderConfig4 != null) {
                    int integer;
                    // Primary config wins when it has the key; secondary is read only if it exists
                    // and primary lacks the key. Both default to 2. For example, with no key in
                    // primary and 3 in secondary, the width is 3 dp.
                    if (adProviderConfig4.secondaryConfig != null &&
                            !adProviderConfig4.primaryConfig.lookup.hasKey(adProviderConfig4.primaryConfig.json, "HighlightBorderWidth")) {
                        integer = adProviderConfig4.secondaryConfig.getInt("HighlightBorderWidth", 2);
                    } else {
                        integer = adProviderConfig4.primaryConfig.getInt("HighlightBorderWidth", 2);
                    }

                    borderWidth = integer;
                }

                int px = AppUtils.dpToPx(context, borderWidth);
                // The same pixel width is used on all four sides, so the border is even.
                highlightContainer.setPadding(px, px, px, px);

                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);

                adView.setBackgroundColor(backgroundColor);
                // The container's padding is copied onto the ad view, so the content keeps its
                // inset inside the border.
                adView.setPadding(adContainer.getPaddingLeft(), adContainer.getPaddingTop(),
                        adContainer.getPaddingRight(), adContainer.getPaddingBottom());

                // Detaching is required because addView on the wrapper would fail if adView still
                // had a parent.
                if (adView.getParent() != null && adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                highlightContainer.addView(adView, layoutParams);
            }
        }

        if (highlightContainer == null) {
            ViewGroup.MarginLayoutParams dsLayoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);

            if (usePlaceholderColor) {
                adView.setBackgroundColor(placeholderColor);
            }
            adContainer.addView(adView, dsLayoutParams);
        } else {
            ViewGroup.MarginLayoutParams dsLayoutParams2 = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            adContainer.addView(highlightContainer, dsLayoutParams2);
        }
    }

    public void bindView(Context context, View adView) {
        // No-op by default
    }

    public void onDisplay(View adView) {
        // No-op by default
    }
}
