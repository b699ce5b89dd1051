/*
 * Looks up a dialog fragment by tag in the activity's support fragment manager and acts on it: a
 * ThinkDialogFragment gets registerWith(activity), and any other dialog is dismissed. A tag with
 * no fragment does nothing.
 */
package app.util2;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.base.TagLogger;
import d.p.b.m.dialog.ThinkDialogFragment;

public class DialogUtil {
    public static final TagLogger logger = TagLogger.getClassLogger(DialogUtil.class);

    public static void dismissTaggedDialog(FragmentActivity activity, String tag) {
        // The cast throws ClassCastException if the tag belongs to a fragment that is not a
        // DialogFragment.
        DialogFragment df = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (df == null) {
            return;
        }

        if (df instanceof ThinkDialogFragment) {
            ((ThinkDialogFragment) df).registerWith(activity);
        } else {
            try {
                // dismiss can throw, for example after the activity has saved its state; the
                // exception is logged, not rethrown.
                df.dismiss();
            } catch (Exception e) {
                logger.errorWithStack(e);
            }
        }
    }
}
