/*
 * Lets an object decide whether a given ad type may load.
 */
package app.ad.listener;

import app.ads.config.AdType2;

/**
 * 广告标签接口
 */
public interface AdTag {
    boolean canLoad(AdType2 adType);
}
