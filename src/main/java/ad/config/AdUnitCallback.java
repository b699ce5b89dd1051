/*
 * Handles the server reply to an ad unit request: a non-empty payload is decrypted through the
 * manager, parsed as JSON, and the first entry of its "ad_config" array becomes the result. When
 * decryption yields text, the still-encrypted payload and the current time are stored under the
 * key, so the loader treats the cache as fresh until the refresh interval passes. When the payload
 * or its decryption is empty, or the request fails, the cached unit given at construction is
 * returned instead. The listener, cast to AdUnitRequestCallback, gets one onAdUnitReady call per
 * response if it is not null.
 */
package ad.config;

import android.content.Context;
import android.text.TextUtils;

import com.tornerel.ads.core.api.utils.LogUtil;

import ad.banner.AdUnitRequestCallback;
import app.adconfig.http.ResponseListener;
import app.log.LogHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdUnitCallback implements ResponseListener {
    public final AdConfigRequest manager;
    public final Context context;
    public final String key;
    public final AdUnitConfig localAdUnit;
    public final AdConfigRequest.AdUnitListener listener;

    public AdUnitCallback(AdConfigRequest manager, Context context, String key, AdUnitConfig localAdUnit, AdConfigRequest.AdUnitListener listener) {
        this.manager = manager;
        this.context = context;
        this.key = key;
        this.localAdUnit = localAdUnit;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String data) {
        // Stays null when the decrypted text fails to parse or its "ad_config" array is missing or
        // empty; in that case null, not localAdUnit, reaches the listener.
        AdUnitConfig finalAdUnit = null;

        if (!TextUtils.isEmpty(data)) {
            // decode ad unit
            String decodeAdUnit = manager.decrypt(data);

            if (!TextUtils.isEmpty(decodeAdUnit)) {
                LogUtil.d("ConfigRequest", "Request AdUnit Success");
                manager.onResponse("AdUnit Is: " + decodeAdUnit);

                JSONObject adUnitRootObj = null;
                try {
                    adUnitRootObj = new JSONObject(decodeAdUnit);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }

                if (adUnitRootObj != null) {
                    JSONArray adUnitArray = adUnitRootObj.optJSONArray("ad_config");

                    if (adUnitArray != null && adUnitArray.length() > 0) {
                        JSONObject firstAdUnitObj = adUnitArray.optJSONObject(0);
                        // Only index 0 is used; any further entries in the array are ignored.
                        finalAdUnit = AdUnitConfig.fromJson(firstAdUnitObj);
                    } else {
                        LogUtil.d("ConfigRequest", "adUnitArray Count == 0");
                    }
                }

                // The raw encrypted payload, not the decoded text, is cached, and the time is
                // recorded even when parsing failed, so a malformed response still resets the
                // refresh interval.
                LogUtil.d("ConfigRequest", (finalAdUnit != null) ? ("Parse AdUnit Success") : ("Parse AdUnit Failed"));

                // save local
                manager.saveAdUnitToLocal(context, key, data);

                // save request time
                manager.saveRequestTime(context, manager.getAdUnitRequestTimeKey(key));
            } else {
                LogUtil.d("ConfigRequest", "decodedData Is Empty, Use Local AdUnit");
                // Decryption gave nothing, so nothing is saved and the request time is left as it
                // was, letting the next load request again.
                finalAdUnit = localAdUnit;
            }
        } else {
            LogUtil.d("ConfigRequest", "encodedData Is Empty, Use Local AdUnit");
            finalAdUnit = localAdUnit;
        }

        if (listener != null) ((AdUnitRequestCallback) listener).onAdUnitReady(finalAdUnit);
    }

    @Override
    public void onFailure(int errCode) {
        // Failures neither save data nor update the request time, so the cached unit, possibly
        // null, is returned and the next load tries the server again.
        LogHelper.logWithValue("requestAdUnitImpl onFail: ", errCode, "ConfigRequest");

        // return local

        if (listener != null) ((AdUnitRequestCallback) listener).onAdUnitReady(localAdUnit);
    }
}
