package com.qq.e.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.ADActivity;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

/** Stand-in for GDT's BannerView: loadAD shows the placeholder ad ("Ad") and reports it. */
public class BannerView extends FrameLayout {
    private final String posId;
    private BannerADListener listener;
    private boolean destroyed;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.posId = posId;
    }

    /**
     * The interval is ignored here; GDT's BannerView reloads the banner every given number of
     * seconds.
     */
    public void setRefresh(int seconds) {
    }

    /**
     * The policy is ignored here; GDT uses it to decide whether to ask before downloading an app.
     */
    public void setDownConfirmPilicy(DownAPPConfirmPolicy policy) {
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        ADActivity.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (!ADActivity.fills(posId)) {
                    listener.onNoAD(new AdError(AdError.NO_FILL, "no fill"));
                    return;
                }
                removeAllViews();
                View ad = ADActivity.placeholder(getContext(), 0xFFAD1457);
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onADClicked();
                            listener.onADLeftApplication();
                        }
                    }
                });
                addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onADReceiv();
                listener.onADExposure();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
