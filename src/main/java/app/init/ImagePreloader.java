/*
 * Preloads ad images through the app's Glide loader so that they sit in Glide's cache before they
 * are shown, and reports each outcome, by URL and ad type, to an optional listener. The request
 * has no view target: preload() only fills the cache, and the listener's callbacks are the only
 * signal of the result.
 */
package app.init;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.ad.preload.AdPreloader;
import app.ads.config.AdType2;
import app.base.TagLogger;
import app.util2.AppUtils;

/**
 * The app's ad resource preloader: fetches an ad's icon or cover image into Glide's cache before the
 * ad is reported loaded, and tells the listener whether it got it.
 */
public class ImagePreloader implements AdPreloader {
    public static final TagLogger LOG = TagLogger.getLogger("ImagePreloader");
    public Application application;

    public ImagePreloader(Application application) {
        this.application = application;
    }

    public void preloadImage(final String url, final AdType2 adType, final AdPreloader.AdPreloadListener listener) {
        // asBitmap decodes the URL as a Bitmap. A null listener is allowed and only skips the
        // report; a failure is still logged either way.
        AppUtils.getImageLoader(application).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                LOG.warn("Failed to preload " + adType + ": " + url);
                if (listener != null) {
                    listener.onPreloadFailed(url, adType);
                }
                // Returning false in both callbacks lets Glide go on with its usual handling of
                // the request instead of treating the event as consumed.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onPreloadSuccess(url, adType);
                }
                return false;
            }
        }).preload();
    }
}
