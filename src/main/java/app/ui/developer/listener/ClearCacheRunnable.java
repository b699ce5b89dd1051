/*
 * Clears the tag cache on a background thread. It deletes each entry directly inside the tag cache
 * directory, clears the TagsController cache, and then posts a ClearCacheToastRunnable to the UI
 * thread to confirm.
 */
package app.ui.developer.listener;

import java.io.File;

import app.resource.util.CachePaths;
import app.tags.TagsController;

public class ClearCacheRunnable implements Runnable {
    public final DeveloperItemClickListener owner;

    public ClearCacheRunnable(DeveloperItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        File tagCacheDir = CachePaths.getTagDir(owner.activity);
        if (tagCacheDir.exists()) {
            // listFiles returns null on an I/O error, which the check below guards. delete()
            // returns false without throwing for a subdirectory that is not empty.
            File[] cacheTags = tagCacheDir.listFiles();
            if (cacheTags != null) {
                for (File cacheTag : cacheTags) {
                    //noinspection ResultOfMethodCallIgnored
                    cacheTag.delete();
                }
            }
        }
        TagsController.getInstance(owner.activity).clearCache();

        owner.activity.runOnUiThread(new ClearCacheToastRunnable(this));
    }
}
