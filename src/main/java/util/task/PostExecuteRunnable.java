/*
 * When run, delivers a result to a TrackedAsyncTask's onPostExecute, so that the result can be
 * posted through a Handler.
 */
package util.task;

public class PostExecuteRunnable implements Runnable {
    public final TrackedAsyncTask owner;
    public final Object result;

    public PostExecuteRunnable(TrackedAsyncTask owner, Object result) {

        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.onPostExecute(result);
    }
}
