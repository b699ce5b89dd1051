package com.mopub.nativeads;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for MoPub's StaticNativeAd: the placeholder native ad, titled "Ad", whose images are solid
 * colours. Once its view is on screen it reports the impression; a tap on the view is a click.
 */
public class StaticNativeAd extends BaseNativeAd {
    public String getTitle() {
        return "Ad";
    }

    public String getText() {
        return "A placeholder ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public int getIconColor() {
        return 0xFFEF6C00;
    }

    public int getMainImageColor() {
        return 0xFF00695C;
    }

    @Override
    public void prepare(final View view) {
        setClickListener(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyAdClicked();
            }
        });
        if (view.isAttachedToWindow()) {
            notifyAdImpressed();
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    notifyAdImpressed();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    @Override
    public void clear(View view) {
        setClickListener(view, null);
    }

    /** A tap anywhere on the ad's view or its children is a click, as MoPub sets it. */
    private static void setClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setClickListener(group.getChildAt(i), listener);
            }
        }
    }

    @Override
    public void destroy() {
    }
}
