package app.remote.config;

import androidx.annotation.NonNull;

public final class FrcFetchCompleteListener implements d.h.b.b.n.c_2<Boolean> {

    @Override
    public void a(@NonNull d.h.b.b.n.h_2<Boolean> task) {
        if (task.d()) {
            FrcConfigHelper.LOG.info("Fetch and activate succeeded");
            FrcConfigHelper.onFrcRefreshed();
        } else {
            FrcConfigHelper.LOG.info("Fetch failed");
        }
    }
}
