/*
 * A list row with a title and a toggle button; an optional ToggleClickListener can veto each user
 * flip. The constructor finds the views and sets the initial state with the false argument used
 * for programmatic changes. A click first attaches the shared ToggleButtonListener to the button,
 * then flips the button directly or only after onToggleRequest agrees. Through that attached
 * listener, the button reports the finished change back to onToggleChanged. setToggleButtonStatus
 * detaches it again, so changes are not reported until the next click reattaches it.
 */
package app.drawables;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.welvelix.common.ui.thinklist.ThinkToggleButton;

/**
 * A list item with a title text and a toggle button.
 */
public class ToggleItem extends ThinkListItem {
    /**
     * 备注点击事件回调接口
     */
    public interface CommentClickListener {

    }

    /**
     * 开关点击事件回调接口
     */
    public interface ToggleClickListener {
        /**
         * 返回 true 时切换开关状态
         */
        boolean onToggleRequest(View view, int position, int id, boolean isChecked);

        /**
         * 改变后状态
         */
        void onToggleChanged(View view, int position, int id, boolean isChecked);
    }

    public ToggleClickListener toggleListener;
    /*
     * Internal variables
     */
    public String title;

    public ThinkToggleButton toggleButton;
    public TextView titleView;
    public ThinkToggleButton.ThinkToggleButtonListener buttonListener;

    /**
     * Constructor
     *
     * @param context 上下文
     * @param itemId 控件的Id
     * @param text 主文字
     * @param isEnabled 开关的初始状态
     */
    public ToggleItem(Context context, int itemId, String text, boolean isEnabled) {
        super(context, itemId);

        // Created once and reused on every click, so the button always reports to this same item.
        buttonListener = new ToggleButtonListener(this);

        this.title = text;

        titleView = (TextView)findViewById(R.id.th_tv_list_item_text);

        toggleButton = (ThinkToggleButton)findViewById(R.id.th_toggle_button);
        // The item handles the button's clicks itself, so every user flip goes through onClick
        // below.
        toggleButton.setOnClickListener(this);
        if (isEnabled) {
            toggleButton.turnOn(false);
        } else {
            toggleButton.turnOff(false);
        }
    }

    /**
     * 获取布局Id
     * @return 布局Id
     */
    @Override
    public int getLayout() {
        return R.layout.th_thinklist_item_view_text_toggle;
    }

    /**
     * 绑定View
     */
    @Override
    public void bindView() {
        super.bindView();
        titleView.setText(this.title);
    }

    /**
     * onClick事件响应函数
     * @param view 当前view对象
     */
    @Override
    public void onClick(View view) {
        // The listener is attached here rather than in the constructor, so only flips started by a
        // click report onToggleChanged.
        toggleButton.setThinkToggleButtonListener(buttonListener);

        if (toggleListener == null) {
            if (toggleButton.isToggleOn()) {
                toggleButton.turnOff(true);
            } else {
                toggleButton.turnOn(true);
            }
        } else {
            // The listener receives the state before the flip. Returning false leaves the button
            // as it is, and no flip is started.
            if (toggleListener.onToggleRequest(view, this.getPosition(), this.getId(), toggleButton.isToggleOn())) {
                if (toggleButton.isToggleOn()) {
                    toggleButton.turnOff(true);
                } else {
                    toggleButton.turnOn(true);
                }
            }
        }
    }

    /**
     * 清除备注的点击事件，传入的 listener 不被使用
     * @param listener listener
     */
    public void setCommentClickListener(CommentClickListener listener) {
        commentView.setOnClickListener(null);
    }

    public void setTitleTextColor(@ColorInt int titleTextColor) {
        titleView.setTextColor(titleTextColor);
    }

    /**
     * 设置ToggleButton的状态
     * @param isOn 是否开启
     */
    public void setToggleButtonStatus(boolean isOn) {
        // The listener is cleared even when the early return below is taken, so a call that
        // changes nothing still stops reporting until the next click.
        toggleButton.setThinkToggleButtonListener(null);
        if (isOn == toggleButton.isToggleOn()) {
            // 状态未改变，无需其他操作
            return;
        }
        if (isOn) {
            toggleButton.turnOn(false);
        } else {
            toggleButton.turnOff(false);
        }
    }

    /**
     * 获取ToggleButton的状态
     * @return 是否开启
     */
    public boolean getToggleButtonStatus() {
        return toggleButton.isToggleOn();
    }

    /**
     * 设置ToggleButton点击事件侦听器
     * @param listener listener
     */
    public void setToggleButtonClickListener(ToggleClickListener listener) {
        this.toggleListener = listener;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    /**
     * Static accessor that ToggleButtonListener uses at callback time, so it always sees the
     * listener currently set on the item.
     */
    public static ToggleClickListener getToggleListener(ToggleItem item) {
        return item.toggleListener;
    }
}
