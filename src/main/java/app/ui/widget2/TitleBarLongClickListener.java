/*
 * Long-press handler for title bar buttons. It shows the given text as a tooltip anchored to the
 * pressed view and gives a short vibration through SystemPropertyUtil. It returns true, so the
 * long press is consumed and no click follows it.
 */
package app.ui.widget2;

import android.view.View;

import app.io.file.SystemPropertyUtil;

import com.welvelix.common.ui.view.TitleBar;

public class TitleBarLongClickListener implements View.OnLongClickListener {

    public final TitleBar titleBar;
    public final CharSequence text;

    public TitleBarLongClickListener(TitleBar titleBar, CharSequence text) {
        this.titleBar = titleBar;
        this.text = text;
    }

    @Override
    public boolean onLongClick(View v) {
        TitleBar.showTooltip(titleBar, v, this.text);
        SystemPropertyUtil.vibrate(titleBar.getContext(), 50);
        return true;
    }

}
