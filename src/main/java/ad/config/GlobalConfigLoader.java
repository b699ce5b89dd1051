/*
 * Decides whether the global ad config can come from the local copy. If a local copy exists and
 * its age, measured from the time stored under "adglobal_request_time", is below its own refresh
 * interval, it becomes the manager's globalConfig and goes to the listener. Otherwise, including
 * when no local copy exists, the manager requests the config from the server.
 */
package ad.config;

import android.content.Context;

import com.tornerel.ads.core.api.utils.LogUtil;

import ad.banner.ConfigReadyListener;

public class GlobalConfigLoader implements Runnable {
    public final AdConfigRequest manager;
    public final Context context;
    public final AdConfigRequest.GlobalListener listener;

    public GlobalConfigLoader(AdConfigRequest manager, Context context, AdConfigRequest.GlobalListener listener) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        AdServerConfig localGlobal = manager.getLocalGlobal(context);
        if (localGlobal != null) {
            LogUtil.d("ConfigRequest", "Has Local Global");

            // compare time
            long lastTime = manager.getLastRequestTime(context, "adglobal_request_time");
            long currentTime = System.currentTimeMillis();
            manager.onResponse("LastTime: " + lastTime + "ms, CurrentTime: " + currentTime + "ms");

            long interval = currentTime - lastTime;
            manager.onResponse("TimeInterval: " + interval + "ms, ValidPeriod: " + localGlobal.refreshInterval + "ms");

            if (interval < localGlobal.refreshInterval) {
                // valid period is ok
                LogUtil.d("ConfigRequest", "Global Is Valid, Finish");

                // return local
                manager.globalConfig = localGlobal;
                if (listener != null) ((ConfigReadyListener) listener).onConfigReady(localGlobal);
            } else {
                // period expired
                LogUtil.d("ConfigRequest", "Global Is Expired, Need Request");
                manager.doRequestGlobal(context, localGlobal, listener);
            }
        } else {
            LogUtil.d("ConfigRequest", "Don't Has Local Global, Need Request");
            // localGlobal is null on this path.
            manager.doRequestGlobal(context, localGlobal, listener);
        }
    }
}
