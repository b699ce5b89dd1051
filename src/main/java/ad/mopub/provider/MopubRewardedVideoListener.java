/*
 * Forwards MoPub rewarded-video load failures for one ad unit to the owning provider's callback as
 * a message with the error code.
 */
package ad.mopub.provider;

import androidx.annotation.NonNull;

import com.mopub.mobileads.MoPubErrorCode;

import ads.mopub.MoPubRewardedVideosHelper;

public class MopubRewardedVideoListener extends MoPubRewardedVideosHelper.RewardedVideoCallback {
    public final MopubRewardedVideoAdProvider provider;

    public MopubRewardedVideoListener(MopubRewardedVideoAdProvider provider) {
        super();
        this.provider = provider;
    }

    @Override
    public void onLoadFailed(@NonNull MoPubErrorCode errorCode) {
        MopubRewardedVideoAdProvider.LOG.info("==> onRewardedVideoLoadFailure. ErrorCode: " + errorCode + ", " + provider.adUnit);
        provider.callback.onAdFailed("ErrorCode: " + errorCode);
    }
}
