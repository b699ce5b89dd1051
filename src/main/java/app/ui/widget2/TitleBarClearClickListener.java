/*
 * Clear-button handler for the title bar's search box. It empties the text first, then calls the
 * title bar's clear listener if one is set, so that listener sees an empty box.
 */
package app.ui.widget2;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

public class TitleBarClearClickListener implements View.OnClickListener {

    public final TitleBar titleBar;
    public final TitleBar.SearchHolder searchBox;

    public TitleBarClearClickListener(TitleBar titleBar, TitleBar.SearchHolder searchBox) {
        this.titleBar = titleBar;
        this.searchBox = searchBox;
    }

    @Override
    public void onClick(View v) {
        searchBox.searchBox.setText(null);
        if (TitleBar.getClearClickListener(titleBar) != null) {
            TitleBar.getClearClickListener(titleBar).onClick(v);
        }
    }
}
