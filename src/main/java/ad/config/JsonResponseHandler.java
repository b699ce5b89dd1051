/*
 * Unwraps the JSON envelope of a response before the config callbacks see it. The body is parsed;
 * a "code" of 200 passes the "data" string to the delegate's onSuccess. Any other code, an empty
 * or unparsable body, or a transport failure goes to the delegate's onFailure. The manager
 * argument is accepted but not stored.
 */
package ad.config;

import android.text.TextUtils;

import com.tornerel.ads.core.api.utils.LogUtil;

import app.adconfig.http.ResponseListener;
import app.log.LogHelper;

import org.json.JSONObject;

public class JsonResponseHandler implements ResponseListener {
    public final ResponseListener delegate;

    public JsonResponseHandler(AdConfigRequest manager, ResponseListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String data) {
        JSONObject root = null;
        try {
            if (!TextUtils.isEmpty(data)) {
                root = new JSONObject(data);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        if (root != null) {
            // optInt gives 0 when "code" is missing or not numeric, so such bodies fail with code
            // 0.
            int respCode = root.optInt("code");
            if (respCode == 200) {
                // response code is correct, get encoded json data
                LogUtil.d("ConfigRequest", "requestJson Success");
                // optString returns "" when "data" is absent, which the config callbacks treat as
                // an empty payload.
                String encodedData = root.optString("data");

                delegate.onSuccess(encodedData);
            } else {
                handleError(respCode);
            }
        } else {
            // -1 marks a body that was empty or not valid JSON, apart from any server code.
            handleError(-1);
        }
    }

    public final void handleError(int code) {
        LogHelper.logWithValue("requestJson Fail: ", code, "ConfigRequest");
        delegate.onFailure(code);
    }

    @Override
    public void onFailure(int errCode) {
        handleError(errCode);
    }
}
