/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.inner.vast.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import sdk.common.utils.helper.AdPositionCalculator;

/** Downloads VAST videos into the cache directory, so the player plays them from the file. */
public class VastVideoCache {
    public interface DownloadCallback {
        void onComplete(boolean result);
    }

    public static File getCacheFile(Context context, String url) {
        return new File(new File(context.getCacheDir(), "vast"), AdPositionCalculator.md5(url));
    }

    /** Answers on the main thread; a video already cached answers at once. */
    public static void cache(final Context context, final String url, final DownloadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean result = download(getCacheFile(context, url), url);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(result);
                    }
                });
            }
        }).start();
    }

    private static boolean download(File file, String url) {
        if (file.exists() && file.length() > 0) return true;
        File part = new File(file.getPath() + ".part");
        try {
            file.getParentFile().mkdirs();
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection instanceof HttpURLConnection
                    && ((HttpURLConnection) connection).getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return part.length() > 0 && part.renameTo(file);
        } catch (Exception e) {
            e.printStackTrace();
            part.delete();
            return false;
        }
    }
}
