/*
 * Mask callback that holds the FloatingActionsMenu it belongs to; no methods are defined here.
 */
package app.ui.fab.menu;

import com.welvelix.common.ui.fab.FloatingActionsMenu;
import com.welvelix.common.ui.fab.FloatingActionsMenuMask;

public class MaskMenuHolder implements FloatingActionsMenuMask.MaskCallback {
    public final FloatingActionsMenu menu;

    public MaskMenuHolder(FloatingActionsMenu menu) {
        this.menu = menu;
    }
}
