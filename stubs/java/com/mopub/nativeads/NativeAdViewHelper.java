package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for MoPub's NativeAdViewHelper: makes, renders and prepares the view of a native ad. */
public class NativeAdViewHelper {
    public static View getAdView(View convertView, ViewGroup parent, Context context, NativeAd nativeAd) {
        View view = convertView != null ? convertView : nativeAd.createAdView(context, parent);
        nativeAd.renderAdView(view);
        nativeAd.prepare(view);
        return view;
    }
}
