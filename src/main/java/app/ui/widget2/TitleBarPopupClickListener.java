/*
 * Click handler that opens the title bar's popup menu anchored to the clicked view. It passes the
 * item list and the position stored when the handler was built.
 */
package app.ui.widget2;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import java.util.List;

public class TitleBarPopupClickListener implements View.OnClickListener {

    public final TitleBar titleBar;
    public final List items;
    public final int position;

    public TitleBarPopupClickListener(TitleBar titleBar, List items, int position) {
        this.titleBar = titleBar;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TitleBar.showPopupMenu(titleBar, view, this.items, this.position);
    }
}
