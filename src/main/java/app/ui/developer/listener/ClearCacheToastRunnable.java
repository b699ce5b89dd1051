/*
 * Shows the "Cleared!" toast on the UI thread after ClearCacheRunnable is done, reaching the
 * activity through the owner chain.
 */
package app.ui.developer.listener;

import android.widget.Toast;

public class ClearCacheToastRunnable implements Runnable {
    public final ClearCacheRunnable owner;

    public ClearCacheToastRunnable(ClearCacheRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.activity, "Cleared!", Toast.LENGTH_SHORT).show();
    }
}
