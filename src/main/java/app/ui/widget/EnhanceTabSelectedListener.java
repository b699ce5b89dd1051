/*
 * Restyles the custom tab views of an EnhanceTabLayout whenever a tab is selected. The chosen
 * tab's text view gets the layout's selected text color and background, and the other tabs get the
 * unselected color with no background. Unselect and reselect events do nothing.
 */
package app.ui.widget;

import android.view.View;
import android.widget.TextView;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.ui.view.EnhanceTabLayout;
import com.google.android.material.tabs.TabLayout;

public class EnhanceTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final EnhanceTabLayout layout;

    public EnhanceTabSelectedListener(EnhanceTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        for (int i = 0; i < EnhanceTabLayout.getTabLayout2(layout).getTabCount(); i++) {
            View tabView = EnhanceTabLayout.getTabLayout2(layout).getTabAt(i).getCustomView();
            // Returning here ends the whole loop, so the first tab without a custom view stops
            // styling, and later tabs keep their previous look.
            if (tabView == null) return;
            TextView textView = tabView.findViewById(R.id.pn);
            if (i == tab.getPosition()) {
                textView.setTextColor(EnhanceTabLayout.getSelectedTextColor(layout));
                textView.setBackground(EnhanceTabLayout.getSelectedBackground(layout));
            } else {
                textView.setTextColor(EnhanceTabLayout.getUnselectedTextColor(layout));
                textView.setBackground(null);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
