package d.q.a.a;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * Stand-in for okhttputils' OkHttpUtils (an HTTP helper library over okhttp 3 that is not served), under
 * the names the app's downloader calls it by: b() = getInstance(), a() = getDelivery() (runs on the main
 * thread).
 */
public final class d_2 {
    private static final d_2 INSTANCE = new d_2();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Executor delivery = handler::post;

    private d_2() {
    }

    public static d_2 b() {
        return INSTANCE;
    }

    public Executor a() {
        return delivery;
    }

    public OkHttpClient client() {
        return client;
    }
}
