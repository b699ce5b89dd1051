/*
 * Process-wide map from task id to tracked task, filled in onPreExecute and cleared in
 * onPostExecute. Weak references let a finished or dropped task be garbage collected.
 */
package util.task;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class TaskRegistry {

    public Map<String, WeakReference<Trackable>> tasks = new HashMap<>();

    public static volatile TaskRegistry instance;

    public static TaskRegistry getInstance() {
        if (instance == null) {
            synchronized (TaskRegistry.class) {
                if (instance == null) {
                    instance = new TaskRegistry();
                }
            }
        }
        return instance;
    }

}
