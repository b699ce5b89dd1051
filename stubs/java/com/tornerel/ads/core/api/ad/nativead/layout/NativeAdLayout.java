/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.nativead.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tornerel.ads.core.api.utils.ViewUtil;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad's layout: a layout resource and the ids of its parts. inflate() makes the views; a
 * network adapter then fills them (texts, icon, media) and registers the interactive ones.
 */
public class NativeAdLayout {
    public int layoutId, titleId, bodyId, advertiserId, callToActionId, iconLayoutId, mediaViewLayoutId,
            adChoicesLayoutId, ratingId, priceId, storeId;
    public InteractiveArea interactiveArea;

    public ViewGroup rootLayout;
    public TextView title, body, advertiser, callToAction, price, store;
    public ViewGroup iconLayout, mediaViewLayout, adChoicesLayout;
    public View ratingView;
    public final List<View> customViews = new ArrayList<>();

    public static Builder Builder() {
        return new Builder();
    }

    /** A layout whose parts carry the SDK's own ids (tornerel_ads_native_*). */
    public static NativeAdLayout standard(int layoutId) {
        return Builder().setLayoutId(layoutId)
                .setTitleId(R.id.tornerel_ads_native_title_text)
                .setBodyId(R.id.tornerel_ads_native_body_text)
                .setAdvertiserId(R.id.tornerel_ads_native_advertiser_text)
                .setCallToActionId(R.id.tornerel_ads_native_calltoaction_text)
                .setIconLayoutId(R.id.tornerel_ads_native_icon_layout)
                .setMediaViewLayoutId(R.id.tornerel_ads_native_mediaview_layout)
                .setAdChoicesLayoutId(R.id.tornerel_ads_native_adchoices_layout)
                .setInteractiveArea(InteractiveArea.All())
                .build();
    }

    /** The SDK's full-screen native layout. */
    public static NativeAdLayout getFullLayout2() {
        return standard(R.layout.tornerel_ads_nativead_full_2);
    }

    public static void loadImage(String url, ImageView imageView) {
        if (url == null || imageView == null) return;
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, imageView);
        }
    }

    public NativeAdLayout copy() {
        NativeAdLayout copy = new NativeAdLayout();
        copy.layoutId = layoutId;
        copy.titleId = titleId;
        copy.bodyId = bodyId;
        copy.advertiserId = advertiserId;
        copy.callToActionId = callToActionId;
        copy.iconLayoutId = iconLayoutId;
        copy.mediaViewLayoutId = mediaViewLayoutId;
        copy.adChoicesLayoutId = adChoicesLayoutId;
        copy.ratingId = ratingId;
        copy.priceId = priceId;
        copy.storeId = storeId;
        copy.interactiveArea = interactiveArea;
        return copy;
    }

    public void inflate(Context context) {
        View view = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        rootLayout = view instanceof ViewGroup ? (ViewGroup) view : wrap(context, view);
        title = find(titleId);
        body = find(bodyId);
        advertiser = find(advertiserId);
        callToAction = find(callToActionId);
        price = find(priceId);
        store = find(storeId);
        iconLayout = find(iconLayoutId);
        mediaViewLayout = find(mediaViewLayoutId);
        adChoicesLayout = find(adChoicesLayoutId);
        ratingView = find(ratingId);
    }

    private static ViewGroup wrap(Context context, View view) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(view);
        return frame;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V find(int id) {
        return id == 0 || rootLayout == null ? null : (V) rootLayout.findViewById(id);
    }

    private static void setText(TextView view, String text) {
        if (view != null) view.setText(text);
    }

    public void setTitle(String text) { setText(title, text); }
    public void setBody(String text) { setText(body, text); }
    public void setAdvertiser(String text) { setText(advertiser, text); }
    public void setCallToAction(String text) { setText(callToAction, text); }
    public void setPrice(String text) { setText(price, text); }
    public void setPrice(double value) { setText(price, String.valueOf(value)); }
    public void setStore(String text) { setText(store, text); }

    public void setRating(double rating) {
        if (ratingView instanceof RatingBar) {
            ((RatingBar) ratingView).setRating((float) rating);
        } else if (ratingView instanceof TextView) {
            ((TextView) ratingView).setText(String.valueOf(rating));
        }
    }

    private ImageView putImage(ViewGroup group) {
        if (group == null) return null;
        ImageView imageView = new ImageView(group.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        group.removeAllViews();
        group.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    public void setIcon(String url) {
        loadImage(url, putImage(iconLayout));
    }

    public void setIcon(Drawable drawable) {
        ImageView imageView = putImage(iconLayout);
        if (imageView != null) imageView.setImageDrawable(drawable);
    }

    public void setMedia(String url) {
        loadImage(url, putImage(mediaViewLayout));
    }

    public void setMediaGroupImageList(List<String> urls) {
        if (mediaViewLayout == null || urls == null) return;
        LinearLayout row = new LinearLayout(mediaViewLayout.getContext());
        for (String url : urls) {
            ImageView imageView = new ImageView(mediaViewLayout.getContext());
            row.addView(imageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            loadImage(url, imageView);
        }
        mediaViewLayout.removeAllViews();
        mediaViewLayout.addView(row);
    }

    private static void putView(ViewGroup group, View view) {
        if (group == null || view == null) return;
        ViewUtil.removeFromParent(view);
        group.removeAllViews();
        group.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMediaView(View view) { putView(mediaViewLayout, view); }
    public void setAdChoicesView(View view) { putView(adChoicesLayout, view); }

    public ViewGroup getRootLayout() { return rootLayout; }
    public TextView getTitle() { return title; }
    public TextView getBody() { return body; }
    public TextView getAdvertiser() { return advertiser; }
    public TextView getCallToAction() { return callToAction; }
    public TextView getPrice() { return price; }
    public TextView getStore() { return store; }
    public ViewGroup getIconLayout() { return iconLayout; }
    public ViewGroup getMediaViewLayout() { return mediaViewLayout; }
    public View getRatingView() { return ratingView; }
    public boolean hasMediaViewLayout() { return mediaViewLayoutId != 0; }
    public InteractiveArea getInteractiveArea() { return interactiveArea; }
    public void setInteractiveArea(InteractiveArea area) { interactiveArea = area; }

    /** The inflated views that the interactive area names. */
    public List<View> getInteractiveViewList() {
        List<View> views = new ArrayList<>();
        InteractiveArea area = interactiveArea != null ? interactiveArea : InteractiveArea.All();
        if (area.hasTitle() && title != null) views.add(title);
        if (area.hasBody() && body != null) views.add(body);
        if (area.hasAdvertiser() && advertiser != null) views.add(advertiser);
        if (area.hasCallToAction() && callToAction != null) views.add(callToAction);
        if (area.hasIconLayout() && iconLayout != null) views.add(iconLayout);
        if (area.hasMediaViewLayout() && mediaViewLayout != null) views.add(mediaViewLayout);
        if (area.hasStore() && store != null) views.add(store);
        if (area.hasPrice() && price != null) views.add(price);
        if (area.hasCustomView()) views.addAll(customViews);
        return views;
    }

    public static class Builder {
        private final NativeAdLayout layout = new NativeAdLayout();

        public Builder setLayoutId(int id) { layout.layoutId = id; return this; }
        public Builder setTitleId(int id) { layout.titleId = id; return this; }
        public Builder setBodyId(int id) { layout.bodyId = id; return this; }
        public Builder setAdvertiserId(int id) { layout.advertiserId = id; return this; }
        public Builder setCallToActionId(int id) { layout.callToActionId = id; return this; }
        public Builder setIconLayoutId(int id) { layout.iconLayoutId = id; return this; }
        public Builder setMediaViewLayoutId(int id) { layout.mediaViewLayoutId = id; return this; }
        public Builder setAdChoicesLayoutId(int id) { layout.adChoicesLayoutId = id; return this; }
        public Builder setInteractiveArea(InteractiveArea area) { layout.interactiveArea = area; return this; }
        public NativeAdLayout build() { return layout; }
    }
}
