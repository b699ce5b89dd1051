/*
 * Handles the keyboard's search action, or an Enter key event, in the title bar's search box. It
 * removes focus from the box, tells the title bar the search changed, and hides the soft keyboard.
 * The event counts as handled only when the InputMethodManager is available; otherwise the method
 * returns false, even though the title bar was already notified.
 */
package app.ui.widget2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welvelix.common.ui.view.TitleBar;

public class TitleBarSearchEditorActionListener implements TextView.OnEditorActionListener {

    public final TitleBar titleBar;
    public final TitleBar.SearchHolder searchBox;

    public TitleBarSearchEditorActionListener(TitleBar titleBar, TitleBar.SearchHolder searchBox) {
        this.titleBar = titleBar;
        this.searchBox = searchBox;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for plain IME actions, hence the null check before reading the key code;
        // an Enter key event matches whatever actionId is.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            searchBox.searchBox.clearFocus();
            TitleBar.notifySearchChanged(titleBar);

            InputMethodManager imm = (InputMethodManager) titleBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(titleBar.getApplicationWindowToken(), 0);
                return true;
            }
        }
        return false;
    }
}
