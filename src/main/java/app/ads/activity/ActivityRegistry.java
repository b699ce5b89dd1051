/*
 * Process-wide singleton holding a set of activities, created lazily by double-checked locking on
 * the volatile instance field.
 */
package app.ads.activity;

import com.welvelix.common.activity.ThinkActivity;

import java.util.HashSet;
import java.util.Set;

public class ActivityRegistry {
    public static volatile ActivityRegistry instance;
    /**
     * A HashSet, so each activity is held at most once.
     */
    public Set<ThinkActivity> activities = new HashSet<>(4);

    public static ActivityRegistry getInstance() {
        if (instance == null) {
            synchronized (ActivityRegistry.class) {
                if (instance == null) {
                    instance = new ActivityRegistry();
                }
            }
        }
        return instance;
    }
}
