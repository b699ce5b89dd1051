/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.custom.base;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomInterstitial;

/** Older base of an interstitial adapter, built with its listener and shown with a Context. */
public abstract class BaseInterstitial extends CustomInterstitial {
    public BaseInterstitial(Context context, ILineItem lineItem, AdListener adListener) {
        super(context, lineItem);
        if (adListener != null) mAdListener = adListener;
    }

    public abstract void show(Context context);

    @Override
    public void show() {
        show(mContext);
    }

    @Override
    public void show(Activity activity) {
        show(activity != null ? activity : mContext);
    }
}
