/*
 * Abstract base for large native ad layouts. The constructor inflates the subclass's layout
 * resource into this RelativeLayout, and each asset getter looks up a view by a fixed id, so
 * subclass layouts must use those ids. Orientation is tracked in landscapeApplied so that
 * onLandscapeLayout and onPortraitLayout each run once per orientation switch, triggered from
 * configuration and window-visibility callbacks.
 */
package com.tornerel.ads.core.api.ad.nativead.layout.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tornerel.ads.core.api.ad.nativead.layout.INativeAdLayoutView;
import com.tornerel.ads.core.api.utils.ScreenUtil;
import com.tornerel.ads.core.api.utils.ViewUtil;

import ads.resources.IdRes2;

import java.util.List;

public abstract class BaseNativeAdLargeView extends RelativeLayout implements INativeAdLayoutView {
    public ViewGroup rootLayout;
    public ViewGroup outerLayout;

    /**
     * Starts true and is set to false once the landscape layout has been applied; it becomes true
     * again only when the portrait layout is applied.
     */
    public boolean landscapeApplied = true;

    public BaseNativeAdLargeView(Context context) {
        this(context, null, 0);
    }

    public BaseNativeAdLargeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNativeAdLargeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutId runs during superclass construction, before the subclass's own fields are
        // initialised, so an override must not depend on its instance fields.
        RelativeLayout.inflate(context, getLayoutId(), this);
        this.rootLayout = this;
        // Null if the inflated layout has no view with the layout_outer id.
        this.outerLayout = findViewById(IdRes2.layout_outer);
    }


    public abstract int getLayoutId();

    /**
     * Determine whether to support layout
     *
     * @return true is supported
     */
    public boolean isSupported() {
        int sdkInt = Build.VERSION.SDK_INT;
        return true;
    }

    public int dpToPx(Context context, int dp) {
        return ScreenUtil.dp2px(context, dp);
    }

    public void removeFromParent(View view) {
        ViewUtil.removeFromParent(view);
    }

    @Override
    public ViewGroup getRootLayout() {
        return rootLayout;
    }

    @Override
    public List<View> getCustomView() {
        // No custom views: callers receive null, not an empty list.
        return null;
    }

    @Override
    public TextView getTitle() {
        // Each getter runs a fresh findViewById and returns null when the subclass layout lacks
        // that id.
        return rootLayout.findViewById(IdRes2.tornerel_ads_native_title_text);
    }

    @Override
    public TextView getAdvertiser() {
        return rootLayout.findViewById(IdRes2.tornerel_ads_native_advertiser_text);
    }

    @Override
    public TextView getSubTitle() {
        return rootLayout.findViewById(IdRes2.tornerel_ads_native_subtitle_text);
    }

    @Override
    public TextView getBody() {
        return rootLayout.findViewById(IdRes2.tornerel_ads_native_body_text);
    }

    @Override
    public TextView getCallToAction() {
        return rootLayout.findViewById(IdRes2.tornerel_ads_native_calltoaction_text);
    }

    @Override
    public TextView getStore() {
        return rootLayout.findViewById(IdRes2.tornerel_ads_native_store_text);
    }

    @Override
    public TextView getPrice() {
        return rootLayout.findViewById(IdRes2.tornerel_ads_native_price_text);
    }

    @Override
    public ViewGroup getIconLayout() {
        return rootLayout.findViewById(IdRes2.tornerel_ads_native_icon_layout);
    }

    @Override
    public ViewGroup getAdChoicesLayout() {
        return rootLayout.findViewById(IdRes2.tornerel_ads_native_adchoices_layout);
    }

    @Override
    public ViewGroup getMediaViewLayout() {
        return rootLayout.findViewById(IdRes2.tornerel_ads_native_mediaview_layout);
    }

    @Override
    public RatingBar getRatingBar() {
        return rootLayout.findViewById(IdRes2.tornerel_ads_native_ratingbar);
    }

    @Override
    public TextView getRatingTextView() {
        return rootLayout.findViewById(IdRes2.tornerel_ads_native_rating_text);
    }

    @Override
    public ImageView.ScaleType getIconScaleType() {
        return ImageView.ScaleType.FIT_CENTER;
    }


    @Override
    public ImageView.ScaleType getMediaImageScaleType() {
        return ImageView.ScaleType.FIT_CENTER;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Example: rotating to landscape with the flag true calls onLandscapeLayout and clears the
        // flag. Later landscape configurations do nothing until a portrait one sets the flag and
        // calls onPortraitLayout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (landscapeApplied) {
                landscapeApplied = false;
                onLandscapeLayout();
            }
        } else {
            if (!landscapeApplied) {
                landscapeApplied = true;
                onPortraitLayout();
            }
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Handles a view that first appears while already landscape, when no configuration change
        // fires. Only the landscape direction is handled here; a return to portrait is handled in
        // onConfigurationChanged.
        if (ScreenUtil.isScreenLandscape(getContext()) && landscapeApplied) {
            landscapeApplied = false;
            onLandscapeLayout();
        }
    }

    /**
     * Called only from the two callbacks above, at most once per orientation switch.
     */
    public abstract void onLandscapeLayout();

    public abstract void onPortraitLayout();
}
