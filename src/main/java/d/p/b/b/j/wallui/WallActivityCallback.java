/*
 * Holds a ThinkAppWallActivity as its AppItemListener but declares no methods of its own.
 */
package d.p.b.b.j.wallui;

import com.welvelix.common.ad.think.ui.ThinkAppWallActivity;

public class WallActivityCallback implements ThinkAppWallActivity.AppItemListener {
    public final ThinkAppWallActivity activity;

    public WallActivityCallback(ThinkAppWallActivity activity) {
        this.activity = activity;
    }
}
