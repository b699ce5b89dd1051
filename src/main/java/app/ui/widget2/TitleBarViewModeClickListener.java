/*
 * Click handler that switches the title bar straight to View mode, without checking the saved last
 * mode the way the navigation handler does.
 */
package app.ui.widget2;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

public class TitleBarViewModeClickListener implements View.OnClickListener {

    public final TitleBar titleBar;

    public TitleBarViewModeClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        titleBar.setTitleMode(TitleBar.TitleMode.View);
    }
}
