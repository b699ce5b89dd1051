/*
 * Handles the server reply to a global config request. A non-empty payload is decrypted and parsed
 * into an AdServerConfig, which is stored as the manager's globalConfig and passed to the
 * listener. Only after that are the encrypted payload and the request time saved locally. An empty
 * payload, an empty decryption and a failure all end in notifyEmpty, which gives the listener null
 * and leaves the manager's config and the stored copy unchanged.
 */
package ad.config;

import android.content.Context;
import android.text.TextUtils;

import com.tornerel.ads.core.api.utils.LogUtil;

import ad.banner.ConfigReadyListener;
import app.adconfig.http.ResponseListener;

public class GlobalRequestCallback implements ResponseListener {
    public final AdConfigRequest manager;
    public final AdConfigRequest.GlobalListener listener;
    public final Context context;

    public GlobalRequestCallback(AdConfigRequest manager, AdConfigRequest.GlobalListener listener, Context context) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onSuccess(String data) {
        if (!TextUtils.isEmpty(data)) {
            // if data legal, decode global
            String decodedGlobal = manager.decrypt(data);

            LogUtil.d("ConfigRequest", "Request Global Success");
            manager.onResponse("Global: " + decodedGlobal);

            if (!TextUtils.isEmpty(decodedGlobal)) {
                AdServerConfig globalConfig = AdServerConfig.fromJsonString(decodedGlobal);
                manager.globalConfig = globalConfig;
                // The listener runs before the save, so saving and the timestamp happen after
                // whatever it does.
                if (listener != null) ((ConfigReadyListener) listener).onConfigReady(globalConfig);

                // **important: save data to local

                manager.saveGlobalToLocal(context, data);

                // save global request time
                manager.saveRequestTime(context, "adglobal_request_time");
            } else {
                notifyEmpty(); // empty
            }
        } else {
            LogUtil.d("ConfigRequest", "Request Global Success, Is Empty");
            notifyEmpty(); // empty
        }
    }

    @Override
    public void onFailure(int errCode) {
        LogUtil.d("ConfigRequest", "requestGlobalImpl onFail: " + errCode);
        notifyEmpty();
    }

    /**
     * Reports null rather than falling back to a local copy, so listeners must handle a missing
     * global config.
     */
    public final void notifyEmpty() {
        if (listener != null) ((ConfigReadyListener) listener).onConfigReady(null);
    }
}
