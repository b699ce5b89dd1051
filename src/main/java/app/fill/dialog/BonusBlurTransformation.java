/*
 * Glide bitmap transformation that rounds the corners of a loaded image with a radius of 30
 * through AppUtils.toRoundedBitmap, ignoring the pool and the target size.
 */
package app.fill.dialog;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.util2.AppUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class BonusBlurTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    /**
     * The fixed ID feeds the disk cache key, so cached results of this transformation are kept
     * apart from others; changing the radius needs a new ID string.
     */
    private static final String ID = "app.fill.dialog.BonusBlurTransformation.round30";
    private static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);
    public BonusBlurTransformation(BonusImageHandler bonusImageHandler) {
    }

    @Override // d.c.a.c.d.a.e_2
    public Bitmap transform(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, @NonNull Bitmap bitmap, int width, int height) {
        return AppUtils.toRoundedBitmap(bitmap, 30.0f);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
