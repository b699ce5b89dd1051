/*
 * Caches the device's public IP address in a process-wide singleton, fetched over HTTP from a
 * public lookup service. getIp returns the cached value if present; otherwise it starts a lookup
 * and returns "" at once. The loading flag, tested and set under the instance lock, keeps one
 * lookup in flight. A failure or empty reply schedules another try 5 seconds later on the main
 * thread.
 */
package com.tornerel.ads.exchange.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tornerel.ads.exchange.http.HttpClient;

public class IpHelper {
    public final String TAG = "IpHelper";

    public Context context;

    public volatile String ip;

    public volatile boolean loading;

    public static volatile IpHelper instance;

    public IpHelper() {

    }

    /**
     * The second null check inside the lock, with the volatile field, keeps racing threads from
     * creating two instances.
     */
    public static IpHelper getInstance() {
        if (null == instance) {
            synchronized (IpHelper.class) {
                if (null == instance) {
                    instance = new IpHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        getIp();
    }

    private void postRetry() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestIp();
            }
        }, 5000);
    }

    public String getIp() {
        if (TextUtils.isEmpty(ip)) {
            requestIp();
        } else {
            return ip;
        }
        return "";
    }

    // Looks up the public IP; retries after 5 seconds on failure or an empty answer
    private void requestIp() {
        synchronized (this) {
            if (loading) {
                return;
            }
            loading = true;
        }
        HttpClient.request("https://checkip.amazonaws.com", null, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ip = result;
                // An empty reply is stored as is and triggers a retry, so getIp keeps returning ""
                // until a non-empty address arrives.
                if (TextUtils.isEmpty(ip)) {
                    postRetry();
                }
                loading = false;
            }

            @Override
            public void onFail(int errorCode) {
                loading = false;
                postRetry();
            }
        });
    }

}
