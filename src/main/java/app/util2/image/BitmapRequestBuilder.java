/*
 * Narrows the return type of three RequestBuilder options, so that a chain started from
 * ImageLoader keeps the BitmapRequestBuilder type. Each override calls Glide's own option and
 * casts the result back.
 */
package app.util2.image;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * The app's Glide request (what ImageLoader's load/asBitmap calls build); its options keep its type.
 */
public class BitmapRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    BitmapRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                         @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    public BitmapRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // Glide's option methods return this builder, or a clone of it when it is locked. A clone
        // keeps the subclass, so the cast matches the object it is given and does not change it.
        return (BitmapRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @NonNull
    @Override
    public BitmapRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (BitmapRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @NonNull
    @Override
    public BitmapRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (BitmapRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }
}
