/*
 * Dialog button handler that cancels a JavaScript dialog's JsResult, which releases the page
 * script waiting on it.
 */
package app.ui.widget2;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.welvelix.common.ui.view.ThWebView;

public class JsAlertCancelListener implements DialogInterface.OnClickListener {

    public final JsResult result;

    public JsAlertCancelListener(ThWebView.DialogChromeClient client, JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
