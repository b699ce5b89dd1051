package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.ads.ADActivity;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for GDT's RewardVideoAD: loads the placeholder video (valid for 30 minutes) and plays it
 * full screen; watched to its end it is completed and rewarded.
 */
public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;
    private long expireTimestamp;

    /**
     * appId and volumeOn are ignored here, whereas GDT's SDK uses them for the app's account and
     * the video's sound.
     */
    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        ADActivity.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (ADActivity.fills(posId)) {
                    shown = false;
                    // Fixed 30-minute validity, unlike GDT, where the served ad sets it.
                    expireTimestamp = SystemClock.elapsedRealtime() + 30 * 60 * 1000L;
                    listener.onADLoad();
                    listener.onVideoCached();
                } else {
                    listener.onError(new AdError(AdError.NO_FILL, "no fill"));
                }
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        shown = true;
        ADActivity.show(context, new ADActivity.Session() {
            @Override
            public boolean isVideo() {
                return true;
            }

            @Override
            public void onShown() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void onClicked() {
                listener.onADClick();
            }

            @Override
            public void onCompleted() {
                listener.onVideoComplete();
                listener.onReward();
            }

            @Override
            public void onClosed() {
                listener.onADClose();
            }
        });
    }
}
