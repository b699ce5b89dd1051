package d.q.a.a.b;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' Callback (library not served), under the names the app overrides:
 * a(Response,int) = parseNetworkResponse, a(Object,int) = onResponse, a(Request,int) = onBefore,
 * a(float,long,int) = inProgress, a(Call,Exception,int) = onError.
 */
public abstract class b_2 {
    public abstract Object a(Response response, int id) throws Exception;

    public abstract void a(Object response, int id);

    public void a(Request request, int id) {
    }

    public void a(float progress, long total, int id) {
    }

    public abstract void a(Call call, Exception e, int id);
}
