/*
 * Groups two preload listener contracts. One reports start, success and failure for each presenter
 * string. The other reports success or failure for each channel id and ad type.
 */
package app.ad.preload;

import app.ads.config.AdType2;

public interface AdPreloader {
    public interface PreloadListener {

        void onPreloadStart(String adPresenter);

        void onPreloadSuccess(String adPresenter);

        void onPreloadFailed(String adPresenter);
    }

    public interface AdPreloadListener {

        void onPreloadSuccess(String channelId, AdType2 adType);

        void onPreloadFailed(String channelId, AdType2 adType);
    }

}
