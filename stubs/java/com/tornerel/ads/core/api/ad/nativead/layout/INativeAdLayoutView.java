/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.nativead.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

/** A ready-made native ad view: its parts, as views. */
public interface INativeAdLayoutView {
    ViewGroup getRootLayout();
    List<View> getCustomView();
    TextView getTitle();
    TextView getAdvertiser();
    TextView getSubTitle();
    TextView getBody();
    TextView getCallToAction();
    TextView getStore();
    TextView getPrice();
    ViewGroup getIconLayout();
    ViewGroup getAdChoicesLayout();
    ViewGroup getMediaViewLayout();
    RatingBar getRatingBar();
    TextView getRatingTextView();
    ImageView.ScaleType getIconScaleType();
    ImageView.ScaleType getMediaImageScaleType();
}
