package com.qq.e.ads.contentad;

import android.content.Context;

import com.qq.e.ads.ADActivity;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for GDT's ContentAD: a page of a content feed, here only placeholder native ads. */
public class ContentAD {
    private final Context context;
    private final String appId;
    private final String posId;
    private final ContentADListener listener;

    public interface ContentADListener {
        void onContentADLoaded(List<ContentAdData> list);

        void onContentADError(ContentAdData data, int errorCode);

        void onNoContentAD(int errorCode);

        void onADVideoLoaded(ContentAdData data);

        void onContentADStatusChanged(ContentAdData data);
    }

    public ContentAD(Context context, String appId, String posId, ContentADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void setBrowserType(BrowserType type) {
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    /**
     * page, channel and withAd are ignored: the list holds only NativeMediaAD placeholder ads, no
     * ContentData, and status, error and video events never reach the listener, whereas GDT
     * returns a page of the channel's content.
     */
    public void loadAD(int page, int channel, boolean withAd) {
        new NativeMediaAD(context, appId, posId, new NativeMediaAD.NativeMediaADListener() {
            @Override
            public void onADLoaded(List<NativeMediaADData> ads) {
                listener.onContentADLoaded(new ArrayList<ContentAdData>(ads));
            }

            @Override
            public void onNoAD(AdError error) {
                listener.onNoContentAD(error.getErrorCode());
            }

            @Override
            public void onADStatusChanged(NativeMediaADData data) {
            }

            @Override
            public void onADError(NativeMediaADData data, AdError error) {
            }

            @Override
            public void onADVideoLoaded(NativeMediaADData data) {
            }

            @Override
            public void onADExposure(NativeMediaADData data) {
            }

            @Override
            public void onADClicked(NativeMediaADData data) {
            }
        }).loadAD(1);
    }
}
