package com.mopub.nativeads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** Stand-in for MoPub's static native renderer: fills the app's layout from a StaticNativeAd. */
public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer<StaticNativeAd> {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    /**
     * Unlike MoPub's renderer, which loads the ad's images from their URLs, this fills both image
     * views with solid colours and sets only the three texts.
     */
    @Override
    public void renderAdView(View view, StaticNativeAd ad) {
        setText(view, viewBinder.titleId, ad.getTitle());
        setText(view, viewBinder.textId, ad.getText());
        setText(view, viewBinder.callToActionId, ad.getCallToAction());
        setImage(view, viewBinder.iconImageId, ad.getIconColor());
        setImage(view, viewBinder.mainImageId, ad.getMainImageColor());
    }

    private static void setText(View root, int id, String text) {
        View v = id != 0 ? root.findViewById(id) : null;
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    private static void setImage(View root, int id, int color) {
        View v = id != 0 ? root.findViewById(id) : null;
        if (v instanceof ImageView) {
            ((ImageView) v).setImageDrawable(new ColorDrawable(color));
        }
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return nativeAd instanceof StaticNativeAd;
    }
}
