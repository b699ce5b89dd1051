/*
 * Listener that carries the restart fragment to RestartTask.onPostExecute. onRestartStarted does
 * nothing.
 */
package app.fill.dialog;

public class RestartCallback implements RestartDialogFragment.RestartTask.RestartListener {
    public final RestartDialogFragment restartFragment;

    public RestartCallback(RestartDialogFragment fragment) {
        restartFragment = fragment;
    }

    public void onRestartStarted() {
    }
}
