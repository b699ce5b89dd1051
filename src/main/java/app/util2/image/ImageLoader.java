/*
 * A RequestManager whose as() builds BitmapRequestBuilders, so every typed request made from it,
 * asBitmap included, carries the narrowed option methods.
 */
package app.util2.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's Glide request manager (what Glide.with() hands out; see GeneratedAppGlideModuleImpl):
 * its requests are BitmapRequestBuilders.
 */
public class ImageLoader extends RequestManager {

    public ImageLoader(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                       @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> BitmapRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new BitmapRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public BitmapRequestBuilder<Bitmap> asBitmap() {
        // Glide's asBitmap calls as(Bitmap.class) and then adds bitmap decode options, so the
        // builder it returns comes from the override above and the cast holds.
        return (BitmapRequestBuilder<Bitmap>) super.asBitmap();
    }
}
