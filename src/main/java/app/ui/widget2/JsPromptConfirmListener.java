/*
 * Dialog button handler that confirms a JavaScript prompt with the EditText's content. The field
 * is read only at click time, so the page gets what is typed at that moment; an empty field gives
 * an empty string.
 */
package app.ui.widget2;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

import com.welvelix.common.ui.view.ThWebView;

public class JsPromptConfirmListener implements DialogInterface.OnClickListener {

    public final JsPromptResult result;
    public final EditText input;

    public JsPromptConfirmListener(ThWebView.DialogChromeClient client, JsPromptResult result, EditText input) {
        this.result = result;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm(input.getText().toString());
    }
}
