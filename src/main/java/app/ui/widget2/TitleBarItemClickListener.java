/*
 * Click handler for a title bar button that passes the clicked view, the ButtonItem and its
 * position to a ButtonAction. The action is fixed when the handler is built, whereas the menu
 * handler reads item.action at click time.
 */
package app.ui.widget2;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;


public class TitleBarItemClickListener implements View.OnClickListener {

    public final TitleBar.ButtonAction listener;
    public final TitleBar.ButtonItem item;
    public final int position;

    public TitleBarItemClickListener(TitleBar titleBar, TitleBar.ButtonAction listener, TitleBar.ButtonItem item, int position) {
        this.listener = listener;
        this.item = item;
        this.position = position;
    }

    /**
     * listener must be non-null, or this throws NullPointerException.
     */
    @Override
    public void onClick(View view) {
        listener.onClick(view, item, position);
    }
}
