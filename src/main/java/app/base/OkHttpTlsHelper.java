package app.base;

import android.os.Build;

import okhttp3.OkHttpClient;

public class OkHttpTlsHelper {
    /**
     * Uses the shared "Common" config, so it stays silent unless registerCommonConfig ran before
     * this class loaded.
     */
    public static final TagLogger logger = TagLogger.getLogger("OkHttpTls12");

    /**
     * Returns the given builder unchanged.
     *
     * @param builder okhttp3.OkHttpClient.Builder
     * @return the same okhttp3.OkHttpClient.Builder
     */
    public static OkHttpClient.Builder enableTls12(OkHttpClient.Builder builder) {
        if (Build.VERSION.SDK_INT < 16 || Build.VERSION.SDK_INT > 20) {
            return builder;
        }
        return builder;
    }
}
