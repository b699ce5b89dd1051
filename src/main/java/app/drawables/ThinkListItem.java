/*
 * Each row inflates its subclass's layout into itself inside this constructor, so getLayout runs
 * before the subclass constructor body and must not rely on subclass fields. bindView attaches the
 * row as its own click listener or removes it, by isSelectable. onClick forwards the view,
 * position and id. The icon and comment stay as the layout sets them until setIcon or setComment
 * is called.
 */
package app.drawables;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import app.common.base.ui.thinklist.BaseListItem;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

/**
 * A list row inflated from getLayout(), with an optional icon and comment. The row's id is the
 * view id; a selectable row reports clicks to its OnItemClickListener.
 */
public abstract class ThinkListItem extends BaseListItem implements View.OnClickListener {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, int id);
    }

    public OnItemClickListener itemClickListener;
    public ImageView iconView;
    public TextView commentView;

    public ThinkListItem(Context context, int id) {
        super(context);
        setId(id);
        // Attaches the layout's views to this row, which is why the findViewById calls below can
        // find the icon and comment.
        inflate(context, getLayout(), this);
        iconView = findViewById(R.id.th_iv_list_item_icon);
        commentView = findViewById(R.id.th_tv_list_item_comment);
    }

    public abstract int getLayout();

    public boolean isSelectable() {
        return true;
    }

    @Override
    public void bindView() {
        // Passing null when the row is not selectable drops a listener set by an earlier bind.
        setOnClickListener(isSelectable() ? this : null);
    }

    @Override
    public void onClick(View view) {
        // A click that comes before any listener has been set is dropped.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, getPosition(), getId());
        }
    }

    public void setThinkItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setIcon(@DrawableRes int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(VISIBLE);
    }

    public void setComment(String comment) {
        commentView.setText(comment);
        // TextUtils.isEmpty treats null and "" alike, so both hide the comment view.
        commentView.setVisibility(TextUtils.isEmpty(comment) ? GONE : VISIBLE);
    }
}
