/*
 * Stores the advertising id already held in AdIdHolder, when there is one, in a PreferenceStore
 * built on the owner's context. It then runs an AdIdFetchTask with that same store on a cached
 * thread pool.
 */
package ad.banner;

import android.content.Context;

import sdk.ads.core.module.internal.data.PreferenceStore;
import d.o.a.a.a.device.AdIdFetchTask;
import d.o.a.a.a.device.AdIdHolder;

import java.util.concurrent.Executors;

public class SdkInitTask implements Runnable {
    public final FrameworkImpl owner;

    public SdkInitTask(FrameworkImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Context appContext = owner.context;
        PreferenceStore preferenceStore = new PreferenceStore(appContext);
        String adId = AdIdHolder.adId;
        if (adId != null)
            preferenceStore.setAdId(adId);
        // A new cached thread pool is created on every run of this task.
        Executors.newCachedThreadPool()
                .execute(new AdIdFetchTask(appContext, preferenceStore));
    }
}
