/*
 * Click handler for an entry in the title bar's menu: it closes the menu, then runs the item's
 * action with the view and position. The action is read from the item at click time, so changing
 * item.action takes effect on the next click.
 */
package app.ui.widget2;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;


public class TitleBarMenuClickListener implements View.OnClickListener {

    public final TitleBar titleBar;
    public final TitleBar.ButtonItem item;
    public final int position;

    public TitleBarMenuClickListener(TitleBar titleBar, TitleBar.ButtonItem item, int position) {
        this.titleBar = titleBar;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // 菜单项点击后需要关闭菜单
        TitleBar.closeMenu(titleBar);
        // A null action only closes the menu.
        TitleBar.ButtonAction action = item.action;
        if (action != null) {
            action.onClick(view, item, position);
        }
    }
}
