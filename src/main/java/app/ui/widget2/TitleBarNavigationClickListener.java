/*
 * Navigation button handler: it sets the title mode to the saved last mode, or to View mode when
 * none was saved, then calls the back listener if one is set.
 */
package app.ui.widget2;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

public class TitleBarNavigationClickListener implements View.OnClickListener {

    public final TitleBar titleBar;

    public TitleBarNavigationClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        // 先恢复之前的标题模式，再回调点击事件
        if (TitleBar.getLastMode(titleBar) != null) {
            titleBar.setTitleMode(TitleBar.getLastMode(titleBar));
        } else {
            titleBar.setTitleMode(TitleBar.TitleMode.View);
        }
        if (TitleBar.getBackClickListener(titleBar) != null) {
            TitleBar.getBackClickListener(titleBar).onClick(v);
        }
    }
}
