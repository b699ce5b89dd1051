/*
 * Glide listener for loading an ad image into a view: a failure is logged with its URL through
 * ImagePreloader's logger, and a success does nothing.
 */
package app.init;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Logs a failed load of an ad image into its view; the view is left as it is.
 */
public class ImageRequestListener implements RequestListener<Bitmap> {
    public final ImagePreloader preloader;
    public final String url;

    public ImageRequestListener(ImagePreloader preloader, String url) {
        this.preloader = preloader;
        this.url = url;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        ImagePreloader.LOG.warn("Failed to load ad image: " + url);
        // Returning false from both callbacks lets Glide apply its usual error or result handling
        // to the target, so this listener only observes.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
