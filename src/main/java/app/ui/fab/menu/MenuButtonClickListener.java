/*
 * Click handler for the main menu button that toggles the menu between expanded and collapsed.
 */
package app.ui.fab.menu;

import com.welvelix.common.ui.fab.FloatingActionButton;
import com.welvelix.common.ui.fab.FloatingActionsMenu;

public class MenuButtonClickListener implements FloatingActionButton.OnFabClickListener {
    public final FloatingActionsMenu menu;

    public MenuButtonClickListener(FloatingActionsMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onFabClick(FloatingActionButton fab) {
        // Collapsing returns early, so the expand callback runs only when the menu opens.
        if (FloatingActionsMenu.isExpanded(this.menu)) {
            this.menu.collapse();
            return;
        }
        this.menu.expand();
        // The callback is optional, and a null value means nothing extra runs after expand.
        if (FloatingActionsMenu.getExpandCallback(this.menu) != null) {
            FloatingActionsMenu.getExpandCallback(this.menu).run();
        }
    }
}
