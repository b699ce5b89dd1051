/*
 * Receives MoPub's rewarded-video events, which arrive keyed by ad unit id, and routes each one to
 * the callback registered for that id in MoPubRewardedVideosHelper.callbacks. Events for ids with
 * no registered callback are dropped. Most handlers cast the callback to
 * MopubRewardedVideoListener to reach its provider, log against the provider's ad unit and forward
 * the event to the provider's callback. Load failures instead go through the callback's own
 * onLoadFailed. MoPubRewardedVideosHelper.initialize installs one instance as MoPub's listener.
 */
package ads.mopub;

import androidx.annotation.NonNull;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import ad.mopub.provider.MopubRewardedVideoListener;
import ad.mopub.provider.MopubRewardedVideoAdProvider;
import ad.presenter.mix.RewardedAdListener;
import app.ad.listener.ExtendedClickListener;
import app.log.LogHelper;

import java.util.Set;

public final class MoPubRewardedVideoDispatcher implements MoPubRewardedVideoListener {

    @Override
    public void onRewardedVideoStarted(@NonNull String adUnitId) {
        // Called when a rewarded video starts playing.
        MoPubRewardedVideosHelper.RewardedVideoCallback callback = MoPubRewardedVideosHelper.callbacks.get(adUnitId);
        if (null != callback) {
            // Every callback registered for a rewarded unit needs to be a
            // MopubRewardedVideoListener, because any other RewardedVideoCallback subclass fails
            // this cast with ClassCastException.
            MopubRewardedVideoListener entity = (MopubRewardedVideoListener) callback;
            LogHelper.appendAndLog(LogHelper.newMessage("==> onRewardedVideoStarted., "), entity.provider.adUnit, MopubRewardedVideoAdProvider.LOG);
        }
    }

    @Override
    public void onRewardedVideoClosed(@NonNull String adUnitId) {
        // Called when a rewarded video is closed.

        MoPubRewardedVideosHelper.RewardedVideoCallback callback = MoPubRewardedVideosHelper.callbacks.get(adUnitId);
        if (null != callback) {
            final MopubRewardedVideoListener entity = (MopubRewardedVideoListener) callback;
            LogHelper.appendAndLog(LogHelper.newMessage("==> onRewardedVideoAdClosed., "), entity.provider.adUnit, MopubRewardedVideoAdProvider.LOG);
            // rewardedVideoLoaded serves as a closed marker here: the first close forwards
            // onAdClosed and sets it, so a repeated close for the same provider returns early and
            // onAdClosed fires only once.
            if(entity.provider.rewardedVideoLoaded) {
                MopubRewardedVideoAdProvider.LOG.warn("Already closed. Ignore the double onRewardedVideoClosed. It is caused by Facebook Mopub Adapter wrong double calling.");
                return;
            }

            entity.provider.callback.onAdClosed();
            // The flag is set after the callback runs, so the guard above takes effect only from
            // the next close event.
            entity.provider.rewardedVideoLoaded = true;

        }
    }

    @Override
    public void onRewardedVideoClicked(@NonNull String adUnitId) {
        // Called when a rewarded video is clicked.
        MoPubRewardedVideosHelper.RewardedVideoCallback callback = MoPubRewardedVideosHelper.callbacks.get(adUnitId);
        if (null != callback) {
            MopubRewardedVideoListener entity = (MopubRewardedVideoListener) callback;
            // MoPub's click event reaches the provider as onAdClicked.
            LogHelper.appendAndLog(LogHelper.newMessage("==> onRewardedVideoAdLeftApplication. It is when ad clicked., "), entity.provider.adUnit, MopubRewardedVideoAdProvider.LOG);

            entity.provider.callback.onAdClicked();

        }
    }

    @Override
    public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        // An error occurred during playback of a rewarded video.
        MoPubRewardedVideosHelper.RewardedVideoCallback callback = MoPubRewardedVideosHelper.callbacks.get(adUnitId);
        if(null != callback) {
            MopubRewardedVideoListener entity = (MopubRewardedVideoListener) callback;
            LogHelper.appendAndLog(LogHelper.newMessageWith("==> onRewardedVideoAdFailedToLoad. ErrorCode: ", errorCode, ", "), entity.provider.adUnit, MopubRewardedVideoAdProvider.LOG);

            // A playback error reaches the provider as onAdFailed, with the error code's text
            // placed after an "ErrorCode: " prefix.
            entity.provider.callback.onAdFailed("ErrorCode: " + errorCode);

        }

    }

    @Override
    public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
        // Called when a rewarded video is successfully loaded.
        MoPubRewardedVideosHelper.RewardedVideoCallback callback = MoPubRewardedVideosHelper.callbacks.get(adUnitId);
        if(null != callback) {
            MopubRewardedVideoListener entity = (MopubRewardedVideoListener) callback;
            LogHelper.appendAndLog(LogHelper.newMessage("==> onRewardedVideoLoadSuccess, "), entity.provider.adUnit, MopubRewardedVideoAdProvider.LOG);

            entity.provider.callback.onAdLoaded();
        }
    }

    @Override
    public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        // Called when a rewarded video fails to load.
        MoPubRewardedVideosHelper.RewardedVideoCallback callback = MoPubRewardedVideosHelper.callbacks.get(adUnitId);
        if(null != callback) {
            // Unlike the other handlers, this one skips the cast and the logging and calls the
            // abstract onLoadFailed, so any RewardedVideoCallback subclass can handle it.
            callback.onLoadFailed(errorCode);
        }
    }

    @Override
    public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds,
                                         @NonNull MoPubReward reward) {
        // Called when a rewarded video is completed. More than one ad
        // unit may be passed in to this method.
        for (String adUnitId : adUnitIds) {
            // One completion can cover several units, and each registered unit is handled on its
            // own; unknown ids are skipped without ending the loop.
            MoPubRewardedVideosHelper.RewardedVideoCallback callback = MoPubRewardedVideosHelper.callbacks.get(adUnitId);
            if (null != callback) {
                MopubRewardedVideoListener entity = (MopubRewardedVideoListener) callback;
                MopubRewardedVideoAdProvider.LOG.info(LogHelper.newMessage("==> onRewardedVideoCompleted. ").append(entity.provider.adUnit)
                        .append(", rewarded: ").append(reward.isSuccessful()).append(", Label: ").append(reward.getLabel()).append(", amount: ").append(reward.getAmount()).toString());

                ExtendedClickListener clickListener = entity.provider.listener;
                // The reward is granted only when MoPub reports success and the provider has a
                // listener, and that listener has to implement RewardedAdListener for the cast to
                // hold.
                if(reward.isSuccessful() && null != clickListener) {
                    ((RewardedAdListener) clickListener).onRewarded();
                }
            }
        }
    }
}
