/*
 * A selectable list item that shows a title and a preview image for the fill style currently saved
 * in AppPrefs. Both bindView and reloadImage read that style and load the matching entry of
 * DrawableIds.secondDrawables into the image. This lets reloadImage refresh the preview after the
 * style changes without a full rebind. A click passes the image view to the registered selection
 * listener.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.controller.DrawableIds;
import app.drawables.ThinkListItem;
import app.ui.listener.SettingsStyleClickListener;
import app.util2.AppPrefs;
import app.util2.AppUtils;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public class ImageSelectionView extends ThinkListItem {
    public Context context;
    public ImageSelectionListener selectionListener;
    public ImageView imageView;
    public String title;
    public TextView titleView;

    public ImageSelectionView(Context context, int id, String title) {
        super(context, id);
        this.context = context;
        this.title = title;
        titleView = findViewById(R.id.sz);
        imageView = findViewById(R.id.iu);
    }

    @Override
    public void bindView() {
        super.bindView();
        titleView.setText(title);
        // The saved style is used directly as an array index, so it must lie within the bounds of
        // secondDrawables.
        int currentStyle = AppPrefs.getCurrentFillStyle(context);
        AppUtils.getImageLoader(context)
                .load(DrawableIds.secondDrawables[currentStyle])
                .into(imageView);
    }

    public void reloadImage(){
        int currentStyle = AppPrefs.getCurrentFillStyle(context);
        AppUtils.getImageLoader(context)
                .load(DrawableIds.secondDrawables[currentStyle])
                .into(imageView);
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.co;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until setSelectionClickListener has supplied a listener, and the
        // listener is cast to SettingsStyleClickListener before use.
        if (selectionListener != null) {
            ((SettingsStyleClickListener) selectionListener).onStyleClick(imageView);
        }
    }

    public void setSelectionClickListener(ImageSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface ImageSelectionListener {
        void onStyleClick(View view);
    }
}
