/*
 * Shows the colors of a ColorFillGroup as DrawProgressBar swatches. Each swatch is labelled with
 * its color index and filled by how many of its areas are done. selectedPosition marks the one
 * swatch drawn with a ring. ColorSwatchClickListener, attached to each swatch, changes the
 * selection and rebinds the old and new positions. Text color is picked from the swatch color's
 * luminance for contrast.
 */
package app.coloring.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.ui.view.DrawProgressBar;

import app.model.artwork.ColorFillGroup;
import app.util2.AppUtils;

public class ColorPaletteAdapter extends RecyclerView.Adapter {

    public ColorFillGroup palette;
    public OnColorSelectListener listener;
    /**
     * -1 means no swatch is selected, so no position matches it in onBindViewHolder.
     */
    public int selectedPosition = -1;

    public interface OnColorSelectListener {
    }

    public void setPalette(Context context, ColorFillGroup palette) {
        context = context.getApplicationContext();
        // Only the field is set; nothing is redrawn until the caller notifies the adapter of the
        // change.
        this.palette = palette;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fz, parent, false);
        return new PaletteViewHolder(
            view
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        PaletteViewHolder holder = (PaletteViewHolder) h;
        int index = palette.groups.get(position).index;
        String name = String.valueOf(index);
        holder.progressBar.setFixedText(name);
        holder.progressBar.setFixedTextBg(palette.groups.get(position).color);
        // areaList holds the areas still left, so progress counts finished ones: with totalCount
        // 10 and 3 left the bar shows 7 of 10.
        int totalCount = palette.groups.get(position).totalCount;
        int areaCount = palette.groups.get(position).areaList.size();
        holder.progressBar.setMax(totalCount);
        holder.progressBar.setProgress(totalCount - areaCount);
        // 选中状态
        if (selectedPosition == position) {
            holder.progressBar.setShowRound(true);
            int textColor;
            // The selected swatch switches to black text only at luminance 180 or more, unselected
            // ones above 80; e.g. luminance 120 gives white text when selected and black
            // otherwise.
            if (AppUtils.getLuminance(palette.groups.get(position).color) >= 180) {
                textColor = Color.BLACK;
            } else {
                textColor = Color.WHITE;
            }
            holder.progressBar.setTextColor(textColor);
        } else {
            holder.progressBar.setShowRound(false);
            int textColor;
            if (AppUtils.getLuminance(palette.groups.get(position).color) > 80) {
                textColor = Color.BLACK;
            } else {
                textColor = Color.WHITE;
            }
            holder.progressBar.setTextColor(textColor);
        }

    }

    @Override
    public int getItemCount() {
        // A null palette or null groups gives an empty list.
        if (palette != null && palette.groups != null) {
            return palette.groups.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the entry's hashCode; it is used only when stable ids are enabled, and entries
        // with equal hash codes would share an id.
        return palette.groups.get(position).hashCode();
    }

    class PaletteViewHolder extends RecyclerView.ViewHolder {

        public DrawProgressBar progressBar;

        public PaletteViewHolder(View itemView) {
            super(itemView);
            this.progressBar = itemView.findViewById(R.id.h5);
            // The listener is set on the progress bar, so taps elsewhere in the item view are not
            // handled here.
            progressBar.setOnClickListener(
                new ColorSwatchClickListener(this, ColorPaletteAdapter.this)
            );
        }

    }

}
