package app.common.base.ui.thinklist;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * One row of a ThinkList. The list sets its position and binds it when the adapter is set.
 */
public abstract class BaseListItem extends LinearLayout {
    public int position;

    public BaseListItem(Context context) {
        super(context);
    }

    public int getPosition() {
        return position;
    }

    public void bindView() {
    }
}
