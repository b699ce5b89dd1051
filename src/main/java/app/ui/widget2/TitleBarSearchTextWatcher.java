/*
 * Text watcher for the search box that notifies the title bar on every edit, including edits made
 * in code, such as the clear button setting the text to null.
 */
package app.ui.widget2;

import android.text.Editable;
import android.text.TextWatcher;

import com.welvelix.common.ui.view.TitleBar;

public class TitleBarSearchTextWatcher implements TextWatcher {

    public final TitleBar titleBar;

    public TitleBarSearchTextWatcher(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // empty
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        TitleBar.notifySearchChanged(titleBar);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // empty
    }
}
