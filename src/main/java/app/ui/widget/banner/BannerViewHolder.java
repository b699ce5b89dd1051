/*
 * Looks up a banner page's child views by view type, and the adapter fills them for the same type.
 * Type 0 has only the image, and type 1 adds the button text. Type 2 adds a title and subtitle,
 * and type 3 adds a cover image as well. An unknown type binds nothing.
 */
package app.ui.widget.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import app.model.artwork.ColorFillViewHolder;

public abstract class BannerViewHolder extends RecyclerView.ViewHolder {

    public BannerViewHolder(View itemView, int type) {
        super(itemView);
        // Every subclass must also be a ColorFillViewHolder, because the views are stored in that
        // type's fields.
        ColorFillViewHolder viewHolder = (ColorFillViewHolder) this;
        switch (type) {
            case 0:
                viewHolder.checkIcon = itemView.findViewById(R.id.i8);
                break;
            case 1:
                viewHolder.checkIcon = itemView.findViewById(R.id.i7);
                viewHolder.titleText = itemView.findViewById(R.id.ss);
                break;
            case 2:
                viewHolder.checkIcon = itemView.findViewById(R.id.i9);
                viewHolder.progressText = itemView.findViewById(R.id.sv);
                viewHolder.countText = itemView.findViewById(R.id.st);
                viewHolder.titleText = itemView.findViewById(R.id.su);
                break;
            case 3:
                viewHolder.checkIcon = itemView.findViewById(R.id.iy);
                viewHolder.coverImage = itemView.findViewById(R.id.ix);
                viewHolder.progressText = itemView.findViewById(R.id.tn);
                viewHolder.countText = itemView.findViewById(R.id.tl);
                viewHolder.titleText = itemView.findViewById(R.id.tm);
                break;
        }
    }
}
