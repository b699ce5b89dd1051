/*
 * Forwards the toggle button's "toggle finished" callback to the owning ToggleItem's
 * ToggleClickListener, adding the item's list position and id. The listener is fetched when the
 * callback runs, so one set after construction is still used; with no listener, the event is
 * dropped.
 */
package app.drawables;

import com.welvelix.common.ui.thinklist.ThinkToggleButton;

public class ToggleButtonListener implements ThinkToggleButton.ThinkToggleButtonListener {
    public final ToggleItem item;
    /**
     * 构造函数
     * @param item ToggleItem对象
     */
    public ToggleButtonListener(ToggleItem item) {
        this.item = item;
    }

    /**
     * ToggleButton动画完成事件处理
     * @param view ToggleButton
     * @param isOn 是否开启状态
     */
    public void onToggled(ThinkToggleButton view, boolean isOn) {
        if (ToggleItem.getToggleListener(item) != null) {
            ToggleItem.getToggleListener(item).onToggleChanged(view, item.getPosition(), item.getId(), isOn);
        }
    }

}
