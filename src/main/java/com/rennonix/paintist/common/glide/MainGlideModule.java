package com.rennonix.paintist.common.glide;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: its requests are made through app.util2.image.ImageLoader
 * (com.bumptech.glide.GeneratedAppGlideModuleImpl hands Glide that factory).
 */
@GlideModule
public final class MainGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    /**
     * Clears Glide's disk cache off the main thread.
     */
    public static class ClearCacheTask extends AsyncTask<Void, Void, Void> {
        private final Context context;

        public ClearCacheTask(Activity activity) {
            this.context = activity.getApplicationContext();
        }

        @Override
        public Void doInBackground(Void... voids) {
            Glide.get(context).clearDiskCache();
            return null;
        }
    }
}
