/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.custom;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;

/** Base of a network's rewarded video adapter: the SDK's ad.model.BaseRewardedVideoAd under its public name. */
public abstract class CustomRewardedVideo extends ad.model.BaseRewardedVideoAd {
    public final AdConfig adConfig = new AdConfig();

    public CustomRewardedVideo(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    /** An adapter that has no Activity-taking show is shown with show(). */
    @Override
    public void show(Activity activity) {
        show();
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    /** Settings of the rewarded ad unit for its adapters: the video starts with sound unless muted. */
    public static class AdConfig {
        public boolean muted;

        public boolean isMuted() {
            return muted;
        }
    }
}
