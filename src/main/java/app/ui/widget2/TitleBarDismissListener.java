/*
 * Popup menu dismiss handler that forwards to TitleBar.onMenuDismissed whenever the popup closes.
 */
package app.ui.widget2;

import android.widget.PopupWindow;

import com.welvelix.common.ui.view.TitleBar;

public class TitleBarDismissListener implements PopupWindow.OnDismissListener {

    public final TitleBar titleBar;

    public TitleBarDismissListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onDismiss() {
        TitleBar.onMenuDismissed(titleBar);
    }
}
