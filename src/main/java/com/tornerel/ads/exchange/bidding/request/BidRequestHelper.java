/*
 * Supplies the headers and URLs used to call the exchange, reading the domain, publisher name,
 * token, test flag and pubModel from static state on DspMob. Headers always request gzip and carry
 * an X-SSP-Token, with a fixed value in test mode. buildSspUrl packs device and app details into a
 * query string, while buildBidUrl returns the domain plus publisher name plus "/bid".
 */
package com.tornerel.ads.exchange.bidding.request;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tornerel.ads.exchange.DspMob;
import com.tornerel.ads.exchange.bidding.request.device.DeviceInfo;
import com.tornerel.ads.exchange.helper.IpHelper;
import com.tornerel.ads.exchange.helper.device.DeviceIdHelper;
import com.tornerel.ads.exchange.log.AdLogger;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BidRequestHelper {
    public static Map<String, String>  getHeaders() {
        Map<String, String>  header=new HashMap<String, String> ();
        header.put("Accept-Encoding", "gzip");

        // Test mode sends a fixed token instead of the configured one
        if(DspMob.testMode){
            header.put("X-SSP-Token", "YOUR_TEST_SSP_TOKEN");
        }else {
            header.put("X-SSP-Token",DspMob.getToken());
        }

        return header;
    }


    /**
     * Example: width 320, height 50, bidfloor 0.5 end the URL with
     * "&w=320&h=50&bidfloor=0.5&tagid=" plus pubModel. Only ua and name are URL-encoded; ip, did,
     * bundle and tagid go in as they are, and ip is empty while no address has been cached yet.
     */
    public static String buildSspUrl(Context mContext,int width,int height,float bidfloor){
        String app_name=BidRequestHelper.getAppName(mContext);
        return  DspMob.getDomain() +getPubName()
                +"/ssp?ua="+ URLEncoder.encode(DeviceInfo.getUserAgent(mContext))
                +"&ip="+IpHelper.getInstance().getIp()
                +"&did="+DeviceIdHelper.getDeviceId(mContext)
                +"&bundle="+mContext.getPackageName()
                +"&name="+URLEncoder.encode(app_name)
                +"&w="+width
                +"&h="+height
                +"&bidfloor="+bidfloor
                +"&tagid="+DspMob.pubModel;
    }

    public static String buildBidUrl(){
        AdLogger.log("BidRequestHelper","request url is "+DspMob.getDomain()+DspMob.getPubName()+"/bid");
        return DspMob.getDomain()+DspMob.getPubName()+"/bid";
    }

    /**
     * Any Exception or Error during the lookup is caught and printed, leaving the empty string as
     * the result.
     */
    public static String getAppName(Context context){
        String applicationName="";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            applicationName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return applicationName;
    }

    public static String  getPubName() {
        return DspMob.getPubName();
    }

    public static String getToken() {
        return DspMob.getToken();
    }
    public static String getDomain(){
        return DspMob.getDomain();
    }
}
