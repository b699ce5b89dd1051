/*
 * Opens PTLicenseUpgradeActivity with a plain Intent and checks the dialogs, toasts and product
 * list that follow. The first test leaves billing untouched; the second first calls
 * g_2.answerForTest with three product listings. open idles the main looper after setup, so posted
 * callbacks have run before any assertion. dialog finds a DialogFragment by tag, asserts its
 * dialog is showing and returns it; message then reads that dialog's R.id.tv_message text.
 * g_2.resetForTest runs after every test, following any answerForTest call the test made.
 */
package com.rennonix.paintist.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.billing.LicenseManager;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import d.b.a.a.g_2;

/**
 * The Pro upgrade screen as the Mine tab, the coloring screen's FAB and the gallery banner open it (a
 * plain Intent), on the billing stand-in: unavailable by default, or (by the test's call) a store that
 * lists prices but holds no purchase and takes no payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PTLicenseUpgradeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unpaidStore() {
        g_2.resetForTest();
    }

    private PTLicenseUpgradeActivity open() {
        PTLicenseUpgradeActivity activity = Robolectric.buildActivity(PTLicenseUpgradeActivity.class,
                new Intent(app, PTLicenseUpgradeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static AlertDialog dialog(PTLicenseUpgradeActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A missing tag fails here with a NullPointerException, and a hidden dialog fails the
        // assertion, so callers need no check of their own.
        assertTrue(fragment.getDialog().isShowing());
        return (AlertDialog) fragment.getDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
    }

    /** The popup menu of the banner's "more" button, its "Restore purchase" item. */
    private void restoreFromMenu(PTLicenseUpgradeActivity activity) {
        activity.findViewById(R.id.cy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        // The popup's content view is either the ListView itself or a group that holds it as first
        // child. Both shapes are accepted.
        ListView list = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        // The first item's title must be btn_restore_purchased before it is clicked. A reordered
        // menu then fails here instead of clicking the wrong item.
        assertEquals(app.getString(R.string.btn_restore_purchased), ((MenuItem) list.getAdapter().getItem(0)).getTitle().toString());
        // performItemClick needs a view for the position. The adapter's own view for item 0 is
        // built and passed with position 0 and id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Two seconds of looper time let the restore path post its dialog or toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void withBillingUnavailableTheScreenShowsThePriceErrorAndRestoreSaysBillingIsUnavailable() {
        PTLicenseUpgradeActivity activity = open();

        // With billing left untouched, the price-error dialog shows under its tag and the product
        // adapter stays empty.
        AlertDialog priceError = dialog(activity, "GPPriceLaidFailedDialogFragment");
        assertEquals(app.getString(R.string.msg_price_load_error), message(priceError));
        assertEquals(0, activity.productAdapter.getItemCount());

        restoreFromMenu(activity);
        // Restore must skip the loading fragment and go straight to the unavailable dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("loading_for_restore_iab_pro"));
        assertEquals(app.getString(R.string.dialog_message_unavailable_gp_service),
                message(dialog(activity, "GPUnavailableDialogFragment")));

        // Confirming the price error finishes the screen, and the Pro licence stays unset.
        priceError.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(LicenseManager.getInstance(app).isLicensedPro());
    }

    @Test
    public void withPricesListedBuyIsRefusedAndRestoreFindsNoPurchase() {
        // Result 0 is passed along with two "subs" listings and one "inapp" listing. The adapter
        // must then hold three offers, and the first offer's tag must equal the first listing's
        // productId.
        g_2.answerForTest(0,
                "{\"productId\":\"pro_subs_1m\",\"type\":\"subs\",\"price_amount_micros\":1990000,\"price_currency_code\":\"USD\"}",
                "{\"productId\":\"pro_subs_1y\",\"type\":\"subs\",\"price_amount_micros\":9990000,\"price_currency_code\":\"USD\"}",
                "{\"productId\":\"pro_lifetime\",\"type\":\"inapp\",\"price_amount_micros\":19990000,\"price_currency_code\":\"USD\"}");
        PTLicenseUpgradeActivity activity = open();
        assertEquals(3, activity.productAdapter.getItemCount());
        assertEquals("pro_subs_1m", activity.productAdapter.offers.get(0).tag);

        // Clicking R.id.d7 tries to buy. The latest toast must be the pay_failed text followed by
        // " (3)".
        activity.findViewById(R.id.d7).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(app.getString(R.string.pay_failed) + " (3)", ShadowToast.getTextOfLatestToast());

        restoreFromMenu(activity);
        // Restore then toasts toast_no_pro_purchased, and isLicensedPro stays false.
        assertEquals(app.getString(R.string.toast_no_pro_purchased), ShadowToast.getTextOfLatestToast());
        assertFalse(LicenseManager.getInstance(app).isLicensedPro());
    }
}
