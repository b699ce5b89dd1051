/*
 * Produces the JSON request bodies for interstitial, banner, native and video ads. Every method
 * fills the same app block (given app id, package name, app label) and device block (user agent,
 * cached IP, connection type, device ID). The methods differ only in the impressions they add. In
 * each impression, pub_model becomes the tag id and bidFloor becomes the floor. The request is
 * serialised once for the log and again for the returned string.
 */
package com.tornerel.ads.exchange.bidding.request;

import android.content.Context;

import com.tornerel.ads.exchange.AdSize;
import com.tornerel.ads.exchange.bidding.request.app.AppInfo;
import com.tornerel.ads.exchange.bidding.request.device.DeviceInfo;
import com.tornerel.ads.exchange.bidding.request.device.NetworkInfo2;
import com.tornerel.ads.exchange.bidding.request.imp.Banner;
import com.tornerel.ads.exchange.bidding.request.imp.Format;
import com.tornerel.ads.exchange.bidding.request.imp.Impression;
import com.tornerel.ads.exchange.bidding.request.imp.VideoParams;
import com.tornerel.ads.exchange.helper.IpHelper;
import com.tornerel.ads.exchange.helper.device.DeviceIdHelper;
import com.tornerel.ads.exchange.log.AdLogger;

public class BidRequestFactory {

    /**
     * Interstitial body: two impressions, both flagged interstitial 1 at 320x480. The first
     * carries a Banner and the second a Format, so the same slot is offered in both shapes.
     */
    public static String buildPostBody(Context context, String appId, String pub_model, float bidFloor) {
        BidRequest bidRequest = BidRequest.builder().setId(BidRequest.generateId())
                .setApp(new AppInfo.Builder().setId(appId).setBundle(context.getPackageName())
                        .setName(AppInfo.getAppName(context)))
                .setDevice(DeviceInfo.builder().setUserAgent(com.tornerel.ads.exchange.bidding.request.device.DeviceInfo.getUserAgent(context))
                        .setIp(IpHelper.getInstance().getIp())
                        .setConnectionType(NetworkInfo2.getConnectionType(context))
                        .setDeviceId(DeviceIdHelper.getDeviceId(context)))
                .addImpression(new Impression.Builder().setTagId(pub_model).setInterstitial(1).setBidFloor(bidFloor)
                        .setBanner(new Banner.Builder().setWidth(320).setHeight(480)))
                .addImpression(new Impression.Builder().setTagId(pub_model).setInterstitial(1).setBidFloor(bidFloor)
                        .setFormat(new Format.Builder().setWidth(320).setHeight(480)))
                .build();
        AdLogger.log("BidRequestFactory", "the post body is " + bidRequest.toJson().toString());
        // The returned text comes from a second toJson call on the unchanged request, so it
        // matches the logged text.
        return bidRequest.toJson().toString();
    }

    public static String buildBannerRequest(Context context, String appId, String pub_model, float bidFloor, AdSize adSize) {
        // The builder is kept in a variable because which impressions get added depends on adSize.
        BidRequest.Builder bidReqBuilder = BidRequest.builder().setId(BidRequest.generateId())
                .setApp(new AppInfo.Builder().setId(appId).setBundle(context.getPackageName())
                        .setName(AppInfo.getAppName(context)))
                .setDevice(DeviceInfo.builder().setUserAgent(com.tornerel.ads.exchange.bidding.request.device.DeviceInfo.getUserAgent(context))
                        .setIp(IpHelper.getInstance().getIp())
                        .setConnectionType(NetworkInfo2.getConnectionType(context))
                        .setDeviceId(DeviceIdHelper.getDeviceId(context)));

        // Example: a 300x250 size passes the check and yields two impressions, Format first and
        // then Banner. A 320x50 size yields only the Banner one. All of them are flagged
        // interstitial 0.
        if (adSize.getHeight() >= 250) {
            // Slots at least 250 high also ask for a Format impression of the same size
            bidReqBuilder.addImpression(new Impression.Builder().setTagId(pub_model).setInterstitial(0).setBidFloor(bidFloor)
                    .setFormat(new Format.Builder().setWidth(adSize.getWidth()).setHeight(adSize.getHeight())));
            // The Banner impression is added in both branches, so every banner request carries one
            // at the exact adSize dimensions.
            bidReqBuilder.addImpression(new Impression.Builder().setTagId(pub_model).setInterstitial(0).setBidFloor(bidFloor)
                    .setBanner(new Banner.Builder().setWidth(adSize.getWidth()).setHeight(adSize.getHeight())));
        } else {
            bidReqBuilder.addImpression(new Impression.Builder().setTagId(pub_model).setInterstitial(0).setBidFloor(bidFloor)
                    .setBanner(new Banner.Builder().setWidth(adSize.getWidth()).setHeight(adSize.getHeight())));
        }

        BidRequest bidRequest = bidReqBuilder.build();
        AdLogger.log("BidRequestFactory", "the post body is " + bidRequest.toJson().toString());
        return bidRequest.toJson().toString();
    }

    /**
     * Native body: two non-interstitial impressions built with VideoParams using version "1.2",
     * title length 40, a 40x40 icon, data length 10, description length 15 and call-to-action
     * length 25. They differ only in that the first calls addImage and the second addVideo.
     */
    public static String buildNativeRequest(Context context, String appId, String pub_model, float bidFloor) {
        BidRequest bidRequest = BidRequest.builder().setId(BidRequest.generateId())
                .setApp(new AppInfo.Builder().setId(appId).setBundle(context.getPackageName())
                        .setName(AppInfo.getAppName(context)))
                .setDevice(DeviceInfo.builder().setUserAgent(com.tornerel.ads.exchange.bidding.request.device.DeviceInfo.getUserAgent(context))
                        .setIp(IpHelper.getInstance().getIp())
                        .setConnectionType(NetworkInfo2.getConnectionType(context))
                        .setDeviceId(DeviceIdHelper.getDeviceId(context)))
                .addImpression(new Impression.Builder().setTagId(pub_model).setInterstitial(0).setBidFloor(bidFloor)
                        .setVideoParams(new VideoParams.Builder().setVersion("1.2").setTitleLength(40).addImage()
                                .addIcon().setIconWidth(40).setIconHeight(40).addData().setDataLength(10).setDescLength(15).setCtaLength(25)))
                .addImpression(new Impression.Builder().setTagId(pub_model).setInterstitial(0).setBidFloor(bidFloor)
                        .setVideoParams(new VideoParams.Builder().setVersion("1.2").setTitleLength(40).addVideo()
                                .addIcon().setIconWidth(40).setIconHeight(40).addData().setDataLength(10).setDescLength(15).setCtaLength(25)))
                .build();
        AdLogger.log("BidRequestFactory", "the post body is " + bidRequest.toJson().toString());
        return bidRequest.toJson().toString();
    }

    /**
     * Video body: a single impression flagged interstitial 1 with a 320x480 Format and no Banner.
     */
    public static String buildVideoRequest(Context context, String appId, String pub_model, float bidFloor) {
        BidRequest bidRequest = BidRequest.builder().setId(BidRequest.generateId())
                .setApp(new AppInfo.Builder().setId(appId).setBundle(context.getPackageName())
                        .setName(AppInfo.getAppName(context)))
                .setDevice(DeviceInfo.builder().setUserAgent(com.tornerel.ads.exchange.bidding.request.device.DeviceInfo.getUserAgent(context))
                        .setIp(IpHelper.getInstance().getIp())
                        .setConnectionType(NetworkInfo2.getConnectionType(context))
                        .setDeviceId(DeviceIdHelper.getDeviceId(context)))
                .addImpression(new Impression.Builder().setTagId(pub_model).setInterstitial(1).setBidFloor(bidFloor)
                        .setFormat(new Format.Builder().setWidth(320).setHeight(480)))
                .build();
        // Unlike the other builders, this one logs under a "video request info" message.
        AdLogger.log("BidRequestFactory", "video request info is  " + bidRequest.toJson().toString());
        return bidRequest.toJson().toString();
    }
}
