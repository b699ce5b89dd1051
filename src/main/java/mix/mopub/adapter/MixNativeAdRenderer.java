/*
 * MoPub renderer for MixNativeAd. It claims only MixNativeAd instances, gives MoPub a blank view,
 * and draws nothing into it.
 */
package mix.mopub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;

public class MixNativeAdRenderer implements MoPubAdRenderer {

    @NonNull
    @Override
    public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
        // A new blank View, with no content, on every call.
        return new View(context);
    }

    @Override
    public void renderAdView(@NonNull View view, @NonNull BaseNativeAd baseNativeAd) {
        // The cast holds because supports() accepts only MixNativeAd, and nothing is drawn.
        MixNativeAd event = (MixNativeAd) baseNativeAd;
    }

    @Override
    public boolean supports(@NonNull BaseNativeAd baseNativeAd) {
        return baseNativeAd instanceof MixNativeAd;
    }
}
