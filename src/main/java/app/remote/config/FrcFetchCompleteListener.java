/*
 * Completion listener for FrcConfigHelper.fetchAndActivate. On success it logs and runs
 * onFrcRefreshed, which decides whether to notify; on failure it only logs.
 */
package app.remote.config;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FrcFetchCompleteListener implements OnCompleteListener<Boolean> {

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        if (task.isSuccessful()) {
            FrcConfigHelper.LOG.info("Fetch and activate succeeded");
            FrcConfigHelper.onFrcRefreshed();
        } else {
            FrcConfigHelper.LOG.info("Fetch failed");
        }
    }
}
