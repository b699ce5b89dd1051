/*
 * Adapts a GDT RewardVideoAD to CustomRewardedVideo. The constructor only builds a listener that
 * forwards SDK events to getAdListener(). The SDK ad is created on the first loadAd and reused
 * after that. mHasLoaded is cleared at each load and set in onADLoad; it gates isReady and decides
 * whether an error is a load failure or a close. show needs a prior loadAd, because mRewardVideoAD
 * is null until then.
 */
package com.tornerel.ads.mediation.rewardedvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomRewardedVideo;
import com.tornerel.ads.mediation.helper.GDTHelper;
import com.tornerel.ads.mediation.networkconfig.GDTRewardedVideoConfig;

public class GDTRewardedVideo extends CustomRewardedVideo {
	public RewardVideoAD mRewardVideoAD;
	public boolean mHasLoaded;
	public RewardVideoADListener mADListener;

	public Context mContext;
	public ILineItem mLineItem;

	public GDTRewardedVideo(Context context, ILineItem lineItem) {
		super(context, lineItem);
		mContext = context;
		mLineItem = lineItem;
		mADListener = new RewardVideoADListener() {
			@Override
			public void onADClick() {
				LogUtil.d(TAG, "onADClick");
				getAdListener().onAdClicked();
			}

			@Override
			public void onADClose() {
				LogUtil.d(TAG, "onADClose");
				getAdListener().onAdClosed();
			}

			@Override
			public void onADExpose() {
				LogUtil.d(TAG, "onADExpose");
			}

			@Override
			public void onADLoad() {
				LogUtil.d(TAG, "onADLoad");
				mHasLoaded = true;
				getAdListener().onAdLoaded();
			}

			@Override
			public void onADShow() {
				LogUtil.d(TAG, "onADShow");
				getAdListener().onAdShown();
				getAdListener().onVideoStarted();
			}

			@Override
			public void onError(AdError adError) {
				LogUtil.d(TAG, "onError");
				// Before onADLoad an error means the load failed; after it, the error ends the
				// session and is reported as a close.
				if (!mHasLoaded) {
					getAdListener().onAdFailedToLoad(GDTHelper.getAdError(adError));
				} else {
					getAdListener().onAdClosed();
				}
			}

			@Override
			public void onReward() {
				LogUtil.d(TAG, "onReward");
				// This callback carries no reward details, so onRewarded gets null.
				getAdListener().onRewarded(null);
			}

			@Override
			public void onVideoCached() {
				LogUtil.d(TAG, "onVideoCached");
			}

			@Override
			public void onVideoComplete() {
				LogUtil.d(TAG, "onVideoComplete");
				getAdListener().onVideoCompleted();
			}
		};
	}

	@Override
	public boolean isReady() {
		// Ready only after a load, while not yet shown, and until one second before the expire
		// timestamp: with an expiry of 50000, isReady turns false once elapsedRealtime reaches
		// 49000.
		if (!mHasLoaded) return false;
		if (mRewardVideoAD.hasShown()
				|| (SystemClock.elapsedRealtime() >= (mRewardVideoAD.getExpireTimestamp() - 1000))) {
			return false;
		}
		return true;
	}

	@Override
	public void loadAd() {
		// Cleared first so that an error during this load counts as a load failure, and isReady
		// stays false until onADLoad fires.
		mHasLoaded = false;
		// The SDK object and its volume setting are built only once; later loads reuse it, so a
		// config change after the first load has no effect.
		if (mRewardVideoAD == null) {
			boolean volumeOn;
			GDTRewardedVideoConfig config = getNetworkConfigOrGlobal(GDTRewardedVideoConfig.class);
			LogUtil.d(TAG, (config != null) ? "Has GDTRewardedVideoConfig" :
					"Don't Has GDTRewardedVideoConfig");
			// A GDTRewardedVideoConfig, specific or global, decides the volume; without one,
			// volume is on unless the ad config is muted.
			volumeOn = (config != null) ? config.volumeOn()
					: !getAdConfig().isMuted();
			LogUtil.d(TAG, "volumeOn: " + volumeOn);
			mRewardVideoAD = new RewardVideoAD(
					mContext,
					GDTHelper.getAppId(mLineItem.getServerExtras()),
					GDTHelper.getPosId(mLineItem.getServerExtras()),
					mADListener,
					volumeOn
			);
		}
		mRewardVideoAD.loadAD();
	}

	@Override
	public void show() {
		mRewardVideoAD.showAD();
	}

	@Override
	public void destroy() {

	}
}
