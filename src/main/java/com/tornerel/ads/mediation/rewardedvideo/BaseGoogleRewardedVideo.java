/*
 * Adapts a Google RewardedAd to the CustomRewardedVideo contract. The constructor sets up
 * GoogleAdHelper from the line item's server extras. It then creates the RewardedAd from the
 * application context and the ad unit id. It also builds two callbacks that turn load and playback
 * events into calls on getAdListener(). isReady reads the ad's loaded state, and both show methods
 * pass mCallback, so playback events reach that same listener.
 */
package com.tornerel.ads.mediation.rewardedvideo;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomRewardedVideo;
import com.tornerel.ads.mediation.helper.GoogleAdHelper;

public abstract class BaseGoogleRewardedVideo extends CustomRewardedVideo {
	public Context mContext;
	public RewardedAd mRewardedAd;
	public RewardedAdLoadCallback mLoadCallback;
	public RewardedAdCallback mCallback;

	public BaseGoogleRewardedVideo(Context context, ILineItem lineItem) {
		super(context, lineItem);
		mContext = context;
		GoogleAdHelper.init(context, lineItem.getServerExtras());
		mRewardedAd = new RewardedAd(context.getApplicationContext(),
				GoogleAdHelper.getAdUnitId(lineItem.getServerExtras()));
		mLoadCallback = new RewardedAdLoadCallback() {
			@Override
			public void onRewardedAdFailedToLoad(int i) {
				// The SDK's integer error code is converted through GoogleAdHelper.getAdError
				// before it reaches the listener.
				getAdListener().onAdFailedToLoad(GoogleAdHelper.getAdError(i));
			}

			@Override
			public void onRewardedAdLoaded() {
				getAdListener().onAdLoaded();
			}
		};
		mCallback = new RewardedAdCallback() {
			@Override
			public void onRewardedAdClosed() {
				getAdListener().onAdClosed();
			}

			@Override
			public void onRewardedAdFailedToShow(int i) {
				// A failure to show is reported as a close, not as an error, so the listener still
				// sees the session end.
				getAdListener().onAdClosed();
			}

			@Override
			public void onRewardedAdOpened() {
				// Opening counts as both shown and video started, just as earning the reward
				// counts as both completed and rewarded.
				getAdListener().onAdShown();
				getAdListener().onVideoStarted();
			}

			@Override
			public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
				getAdListener().onVideoCompleted();
				// The Google reward's type and amount are copied into the core RewardItem.
				getAdListener()
						.onRewarded(new RewardedVideoAd.RewardItem(
								rewardItem.getType(), rewardItem.getAmount()));
			}
		};
	}

	@Override
	public void destroy() {

	}

	@Override
	public boolean isReady() {
		return mRewardedAd.isLoaded();
	}

	@Override
	public void show() {
		// With no activity given, showing works only if the construction context is an Activity;
		// otherwise nothing happens and no callback fires.
		if (mContext instanceof Activity) {
			mRewardedAd.show((Activity) mContext, mCallback);
		}
	}

	@Override
	public void show(@Nullable Activity activity) {
		// A null activity falls back to the construction context.
		if (activity != null) {
			mRewardedAd.show(activity, mCallback);
		} else {
			show();
		}
	}
}
