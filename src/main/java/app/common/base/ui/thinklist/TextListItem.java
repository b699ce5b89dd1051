/*
 * A ThinkListItem with a title and an optional value at the row's end. bindView adds the title on
 * top of the parent's click wiring, and setValue can fill or hide the value at any time.
 */
package app.common.base.ui.thinklist;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import app.drawables.ThinkListItem;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

/**
 * A clickable row with a title.
 */
public class TextListItem extends ThinkListItem {
    public String title;

    public TextListItem(Context context, int id, String title) {
        super(context, id);
        this.title = title;
    }

    @Override
    public int getLayout() {
        return R.layout.th_thinklist_item_view_text;
    }

    @Override
    public void bindView() {
        // Calling super first keeps the click listener wiring that a selectable row needs.
        super.bindView();
        ((TextView) findViewById(R.id.th_tv_list_item_text)).setText(title);
    }

    /**
     * Shows a value at the row's end; an empty value hides it.
     */
    public void setValue(String value) {
        TextView valueView = findViewById(R.id.th_tv_list_item_value);
        valueView.setText(value);
        valueView.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
    }
}
