/*
 * Rebuilds its children from the adapter on each setAdapter call. All old rows are removed, then
 * each item in adapter.items gets its index as its position, is bound, and is added full width
 * with wrapped height in list order.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.common.base.ui.thinklist.BaseListItem;
import app.common.base.ui.thinklist.ListItemAdapter;

/**
 * A vertical list of rows: setAdapter numbers, binds and shows the adapter's rows.
 */
public class ThinkList extends LinearLayout {
    public ListItemAdapter adapter;

    public ThinkList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ListItemAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        // An empty items list leaves the layout with no rows.
        for (int i = 0; i < adapter.items.size(); i++) {
            BaseListItem item = adapter.items.get(i);
            item.position = i;
            item.bindView();
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
