/*
 * Opens AboutActivity with a plain intent and checks three things: the version line, the developer
 * password dialog, and the digest that the password is checked against. The dialog is reached by
 * long-clicking a view, read back from the fragment manager, and driven through its positive
 * button.
 */
package com.rennonix.paintist.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.io.file.HexUtils;
import app.util2.AppPrefs;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import java.security.MessageDigest;

/** The About screen, opened as Settings' about row opens it. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private static AboutActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class);
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheVersion() {
        AboutActivity activity = open();
        String text = ((TextView) activity.findViewById(R.id.ty)).getText().toString();
        // The version label is followed by a space and the version name.
        assertEquals(activity.getString(R.string.about_version) + " 1.7.15", text);
    }

    @Test
    public void passwordDialogRefusesAWrongPasswordAndStaysOpen() {
        // The developer flag starts off, so the dialog asks for a password instead of opening the
        // panel.
        AppPrefs.prefs.putBoolean(RuntimeEnvironment.getApplication(), "developer_door_opened", false);
        AboutActivity activity = open();
        // A long click on this view shows the password dialog as a fragment; idling lets the
        // fragment commit.
        activity.findViewById(R.id.sc).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((AboutActivity.ExitConfirmDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("developerPanelConfirmDialog")).getDialog();
        // The password field is the first child of the dialog's content layout.
        MaterialEditText input = (MaterialEditText) ((ViewGroup) dialog.findViewById(R.id.ll_content)).getChildAt(0);

        // An empty entry and a wrong one must each leave the dialog open, start nothing and keep
        // the activity running.
        for (String wrong : new String[]{"", "1234"}) {
            input.setText(wrong);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(dialog.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        }
        // Wrong passwords must not set the developer flag.
        assertFalse(AppPrefs.prefs.getBoolean(activity, "developer_door_opened", false));
    }

    @Test
    public void theCheckedDigestIsSha1ThenMd5InUpperCaseHex() throws Exception {
        byte[] bytes = "1234".getBytes();
        // The expected form is the SHA-1 hex followed by the MD5 hex of the same bytes.
        String expected = HexUtils.toHex(MessageDigest.getInstance("SHA-1").digest(bytes))
                + HexUtils.toHex(MessageDigest.getInstance("MD5").digest(bytes));
        assertEquals(expected, AboutActivity.computeDigest("1234"));
        // 20 + 16 bytes make 40 + 32 = 72 hex characters.
        assertEquals(72, expected.length());
        // HexUtils writes upper-case digits, so upper-casing the text changes nothing.
        assertEquals(expected.toUpperCase(), expected);
    }
}
