/*
 * Tests ThinkDialogFragment on StyleSelectActivity. A dialog requested while the screen is paused
 * is not added until resume, then shown exactly once, and is gone after registerWith on the same
 * activity. A single-choice list marks only the tapped item, calls its listener and keeps the
 * dialog open. ChoiceDialog builds a two-item list through ThinkAlertBuilder and keeps the builder
 * so the test can read each item's checked flag.
 */
package d.p.b.m.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rennonix.paintist.main.ui.activity.StyleSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

/** The app's dialog fragment on a screen of the base chain. */
@RunWith(RobolectricTestRunner.class)
public class ThinkDialogFragmentTest {

    public static class ChoiceDialog extends ThinkDialogFragment {
        ThinkAlertBuilder builder;
        /**
         * Stays -1 until the choice listener stores the tapped index.
         */
        int chosen = -1;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            List<ChoiceItem> items = new ArrayList<>();
            items.add(new ChoiceItem(0, "One"));
            items.add(new ChoiceItem(1, "Two"));
            builder = new ThinkAlertBuilder(getActivity());
            builder.title = "Pick";
            builder.choiceItems = items;
            builder.choiceListener = (dialog, which) -> chosen = which;
            return builder.create();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts fragments whose tag matches, which catches a duplicate show. Calling equals on tag
     * tolerates untagged fragments.
     */
    private static int count(FragmentManager fm, String tag) {
        int n = 0;
        for (Fragment f : fm.getFragments()) {
            n += tag.equals(f.getTag()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void dialogAskedForWhilePausedIsShownOnceOnResumeAndDismissedByRegisterWith() {
        ActivityController<StyleSelectActivity> controller = Robolectric.buildActivity(StyleSelectActivity.class).setup();
        StyleSelectActivity activity = controller.get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // While paused, showDialog adds nothing yet.
        controller.pause();
        new ChoiceDialog().showDialog(activity, "choice");
        idle();
        assertNull(fm.findFragmentByTag("choice"));

        controller.resume();
        idle();
        ChoiceDialog shown = (ChoiceDialog) fm.findFragmentByTag("choice");
        assertTrue(shown.getDialog().isShowing());
        // Another pause and resume must not add a second copy.
        controller.pause().resume();
        idle();
        assertEquals(1, count(fm, "choice"));

        // After registerWith the tag finds no fragment.
        shown.registerWith(activity);
        idle();
        assertNull(fm.findFragmentByTag("choice"));
    }

    @Test
    public void singleChoiceListChecksTheTappedItemOnly() {
        StyleSelectActivity activity = Robolectric.buildActivity(StyleSelectActivity.class).setup().get();
        ChoiceDialog dialog = new ChoiceDialog();
        dialog.showDialog(activity, "choice");
        idle();
        ListView list = dialog.getDialog().findViewById(R.id.lv_list);

        // Tapping 0 and then 1 leaves only item 1 checked, both in the items and in the adapter's
        // radio. The dialog stays open after a choice.
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(1);
        assertEquals(1, dialog.chosen);
        assertFalse(dialog.builder.choiceItems.get(0).checked);
        assertTrue(dialog.builder.choiceItems.get(1).checked);
        RadioButton radio = list.getAdapter().getView(1, null, list).findViewById(R.id.rb_select);
        assertTrue(radio.isChecked());
        assertTrue(dialog.getDialog().isShowing());
    }
}
