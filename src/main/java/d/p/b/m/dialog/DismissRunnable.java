/*
 * Runnable that dismisses the given ThinkDialogFragment when run, so a dismissal can be scheduled
 * instead of done at once.
 */
package d.p.b.m.dialog;

public class DismissRunnable implements Runnable {
    public final ThinkDialogFragment dialog;

    public DismissRunnable(ThinkDialogFragment thinkDialogFragment) {
        this.dialog = thinkDialogFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.dialog.dismiss();
    }
}
