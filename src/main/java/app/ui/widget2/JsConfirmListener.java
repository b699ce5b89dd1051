/*
 * Dialog button handler that confirms a pending JavaScript dialog, so the page script sees the
 * dialog as accepted.
 */
package app.ui.widget2;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.welvelix.common.ui.view.ThWebView;

public class JsConfirmListener implements DialogInterface.OnClickListener {

    public final JsResult result;

    public JsConfirmListener(ThWebView.DialogChromeClient client, JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
