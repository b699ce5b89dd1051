/*
 * Dialog button handler that cancels a JavaScript prompt, which makes the page's prompt call
 * return null.
 */
package app.ui.widget2;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

import com.welvelix.common.ui.view.ThWebView;

public class JsPromptCancelListener implements DialogInterface.OnClickListener {

    public final JsPromptResult result;

    public JsPromptCancelListener(ThWebView.DialogChromeClient client, JsPromptResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
