package d.q.a.a.a;

import java.io.IOException;

import d.q.a.a.b.b_2;
import d.q.a.a.d_2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' RequestCall (library not served): a(callback) = execute(callback). The
 * callback hears onBefore at once, then, on the main thread, onResponse with what it parsed from the
 * response (parsed on okhttp's thread) or onError.
 */
public class RequestCall {
    private final Request request;

    RequestCall(String url) {
        request = new Request.Builder().url(url).get().build();
    }

    public void a(final b_2 callback) {
        final int id = 0;
        callback.a(request, id);
        d_2.b().client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                d_2.b().a().execute(() -> callback.a(call, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    Object result = callback.a(response, id);
                    d_2.b().a().execute(() -> callback.a(result, id));
                } catch (Exception e) {
                    d_2.b().a().execute(() -> callback.a(call, e, id));
                } finally {
                    response.close();
                }
            }
        });
    }
}
