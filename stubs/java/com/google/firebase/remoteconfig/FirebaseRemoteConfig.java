package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Remote Config (a service SDK that is not rebuilt here): it holds no values
 * (getString answers "", getLong 0, as Firebase does for a key it lacks), and a fetch completes at
 * once, successfully, with nothing new activated.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public String getString(String key) {
        return "";
    }

    public long getLong(String key) {
        return 0L;
    }

    public Task<Boolean> fetchAndActivate() {
        return new Task<Boolean>() {
            @Override
            public Task<Boolean> addOnCompleteListener(Executor executor, final OnCompleteListener<Boolean> listener) {
                final Task<Boolean> task = this;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(task);
                    }
                });
                return this;
            }

            @Override
            public boolean isSuccessful() {
                return true;
            }
        };
    }
}
