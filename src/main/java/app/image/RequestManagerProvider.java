package app.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import app.util2.image.ImageLoader;

/**
 * Entry point of the app's Glide API: the ImageLoader for a context.
 */
public final class RequestManagerProvider {
    private RequestManagerProvider() {
    }

    @NonNull
    public static ImageLoader with(@NonNull Context context) {
        return (ImageLoader) Glide.with(context);
    }
}
