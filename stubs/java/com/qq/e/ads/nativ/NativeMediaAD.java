package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;

import com.qq.e.ads.ADActivity;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for GDT's NativeMediaAD: loadAD answers with placeholder native ads (title "Ad", images
 * of one colour given as data URIs, large-image pattern), which report their exposure and clicks.
 */
public class NativeMediaAD {
    private static final String PNG = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    private final String posId;
    private final NativeMediaADListener listener;

    public interface NativeMediaADListener {
        void onADLoaded(List<NativeMediaADData> list);

        void onNoAD(AdError error);

        void onADStatusChanged(NativeMediaADData data);

        void onADError(NativeMediaADData data, AdError error);

        void onADVideoLoaded(NativeMediaADData data);

        void onADExposure(NativeMediaADData data);

        void onADClicked(NativeMediaADData data);
    }

    /**
     * Context and appId go unused here, while GDT's SDK uses them to request ads.
     */
    public NativeMediaAD(Context context, String appId, String posId, NativeMediaADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored here; GDT uses it to choose how landing pages open.
     */
    public void setBrowserType(BrowserType type) {
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void loadAD(final int count) {
        // No server request as in GDT: fill rests only on ADActivity.fills(posId), and a fill
        // gives max(count, 1) placeholders.
        ADActivity.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!ADActivity.fills(posId)) {
                    listener.onNoAD(new AdError(AdError.NO_FILL, "no fill"));
                    return;
                }
                List<NativeMediaADData> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(count, 1); i++) {
                    ads.add(new Placeholder());
                }
                listener.onADLoaded(ads);
            }
        });
    }

    private class Placeholder implements NativeMediaADData {
        @Override
        public String getTitle() {
            return "Ad";
        }

        @Override
        public String getDesc() {
            return "A placeholder ad";
        }

        @Override
        public String getIconUrl() {
            return PNG;
        }

        @Override
        public String getImgUrl() {
            return PNG;
        }

        @Override
        public List<String> getImgList() {
            return Collections.singletonList(PNG);
        }

        @Override
        public int getAPPScore() {
            return 0;
        }

        @Override
        public double getAPPPrice() {
            return 0;
        }

        @Override
        public boolean isAPP() {
            return false;
        }

        @Override
        public int getAdPatternType() {
            return 1;
        }

        @Override
        public void preLoadVideo() {
        }

        /**
         * Binding, playback and listener calls do nothing in this stub, unlike GDT's video ads.
         */
        @Override
        public void bindView(MediaView mediaView, boolean useDefaultController) {
        }

        @Override
        public void play() {
        }

        @Override
        public void stop() {
        }

        @Override
        public boolean isPlaying() {
            return false;
        }

        @Override
        public void setMediaListener(MediaListener mediaListener) {
        }

        @Override
        public void onExposured(View view) {
            listener.onADExposure(this);
        }

        @Override
        public void onClicked(View view) {
            listener.onADClicked(this);
        }

        @Override
        public void destroy() {
        }
    }
}
