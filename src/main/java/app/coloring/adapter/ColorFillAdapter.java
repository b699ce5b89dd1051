/*
 * Binds a flat list of ColorFillInfo items into cells that show a cover image, a bonus icon, hot
 * or new badges and a done mark. Callers set the public items and listener fields directly, and
 * the adapter has no setter, so whoever replaces items must also notify the RecyclerView.
 * getItemCount reports 0 while items is null, so binding never runs on a missing list. Each cell's
 * ColorFillViewHolder installs a ColorFillClickListener, which passes the cell's adapter position
 * to dispatchItemClick; that method looks up the item and calls the listener.
 */
package app.coloring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import app.base.TagLogger;
import app.billing.LicenseManager;
import app.gallery.ui.ExploreItemListener;
import app.resource.util.CachePaths;
import app.util2.AppUtils;
import app.util2.VideoPrefs;
import app.util2.image.BitmapRequestBuilder;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.view.DrawProgressBar;

import java.io.File;
import java.util.List;

public class ColorFillAdapter extends RecyclerView.Adapter {

    /**
     * Used in binding to log every item that has a nonzero totalCount.
     */
    public static final TagLogger logger = TagLogger.getClassLogger(ColorFillAdapter.class);

    public Context context;

    public List<ColorFillInfo> items;

    /**
     * When this is null, clicks are ignored. When it is set, it must also be an
     * ExploreItemListener, because dispatchItemClick casts it to that type.
     */
    public ItemClickCallback listener;

    public ColorFillAdapter(@NonNull Context context) {
        // Only the application context is kept, so the adapter never holds an Activity. It serves
        // image loading, the per-item video preference and the license check.
        this.context = context.getApplicationContext();
    }

    public interface ItemClickCallback {
        void onItemClick(ColorFillAdapter adapter, int position, ColorFillInfo info);
    }

    /**
     * The position indexes items directly, because this adapter has no header row to offset it.
     */
    public static void dispatchItemClick(ColorFillAdapter adapter, int position) {
        if (adapter.listener != null) {
            ColorFillInfo color = adapter.items.get(position);
            ((ExploreItemListener) adapter.listener).onItemClick(adapter, position, color);
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorFillViewHolder viewHolder = (ColorFillViewHolder) holder;
        // Bonus icon rules: a bonus item under a pro license gets a dedicated drawable and is
        // shown. A bonus item without the video flag for its id is shown with the icon's current
        // drawable. Every other case hides the icon.
        boolean video = VideoPrefs.getVideoFlag(context, items.get(position).id);
        boolean bonus = items.get(position).bonus;
        if (LicenseManager.getInstance(context).isLicensedPro() && bonus) {
            viewHolder.getBonusIcon().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dv));
            viewHolder.getBonusIcon().setVisibility(View.VISIBLE);
        } else if (!video && bonus) {
            viewHolder.getBonusIcon().setVisibility(View.VISIBLE);
        } else  {
            viewHolder.getBonusIcon().setVisibility(View.GONE);
        }

        // An item flagged both hot and new gets the hot badge, because hot is checked first. Both
        // flags load the same image into the status icon. With neither flag, both views are
        // hidden, which resets holders recycled from badged rows.
        if (items.get(position).isHot) {
            viewHolder.getBadge().setVisibility(View.VISIBLE);
            viewHolder.getStatusIcon().setVisibility(View.VISIBLE);
            AppUtils.getImageLoader(context).
                    load(R.drawable.ds).into(viewHolder.getBadge());
            AppUtils.getImageLoader(context).
                    load(2131231014).into(viewHolder.getStatusIcon());
        } else if (items.get(position).isNew) {
            viewHolder.getBadge().setVisibility(View.VISIBLE);
            viewHolder.getStatusIcon().setVisibility(View.VISIBLE);
            AppUtils.getImageLoader(context).
                    load(R.drawable.du).into(viewHolder.getBadge());
            AppUtils.getImageLoader(context).
                    load(2131231014).into(viewHolder.getStatusIcon());
        } else {
            viewHolder.getBadge().setVisibility(View.GONE);
            viewHolder.getStatusIcon().setVisibility(View.GONE);
        }

        // A totalCount of 0 means no progress is recorded. Otherwise, pointCount equal to
        // totalCount counts as finished: 120 of 120 shows the done icon, while 80 of 120 does not.
        if (items.get(position).totalCount != 0) {
            logger.info("ColorFillInfo info ===> " + items.get(position).toString());
            if (items.get(position).pointCount == items.get(position).totalCount) {
                viewHolder.getProgressBar().setVisibility(View.GONE);
                viewHolder.getDoneIcon().setVisibility(View.VISIBLE);
                AppUtils.getImageLoader(context).
                        load(R.drawable.dq).into(viewHolder.getDoneIcon());
            } else {
                // The bar receives its max and progress but stays GONE, so partial progress is
                // never visible in this cell.
                viewHolder.getProgressBar().setMax(items.get(position).totalCount);
                viewHolder.getProgressBar().setProgress(items.get(position).pointCount);
                viewHolder.getProgressBar().setVisibility(View.GONE);
                viewHolder.getDoneIcon().setVisibility(View.GONE);
            }
        } else {
            // With no recorded progress, all three branches hide the bar and the done icon alike.
            if (items.get(position).isHot) {
                viewHolder.getProgressBar().setVisibility(View.GONE);
                viewHolder.getDoneIcon().setVisibility(View.GONE);
            } else if (items.get(position).isNew) {
                viewHolder.getProgressBar().setVisibility(View.GONE);
                viewHolder.getDoneIcon().setVisibility(View.GONE);
            } else {
                viewHolder.getProgressBar().setVisibility(View.GONE);
                viewHolder.getDoneIcon().setVisibility(View.GONE);
            }
        }

        // A saved progress image for the id replaces the remote thumbnail, but only when the file
        // exists and totalCount is nonzero. Memory and disk caching are both turned off, so a
        // rewritten file is read again rather than served stale from cache.
        File progressFile = CachePaths.getProgressFile(context, items.get(position).id);
        if (progressFile.exists() && items.get(position).totalCount != 0) {
            ((BitmapRequestBuilder) AppUtils.getImageLoader(context)
                    .asBitmap().load(progressFile)).placeholder(R.drawable.e1).skipMemoryCache(true)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(viewHolder.getCover());
        } else {
            // Otherwise, useAltThumbnail chooses altThumbnailUrl over thumbnailUrl, and both show
            // the same placeholder while loading.
            if (items.get(position).useAltThumbnail) {
                AppUtils.getImageLoader(context).
                        load(items.get(position).altThumbnailUrl).placeholder(R.drawable.e1).into(viewHolder.getCover());
            } else {
                AppUtils.getImageLoader(context).
                        load(items.get(position).thumbnailUrl).placeholder(R.drawable.e1).into(viewHolder.getCover());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false gives the item the parent's layout params,
        // while leaving RecyclerView to attach the view itself.
        View itemView = inflater.inflate(R.layout.c8, parent, false);
        return new ColorFillViewHolder(itemView);
    }

    /**
     * Looks up the cell's child views once, at creation, so that binding only reads fields. The
     * click listener is also attached here, once per holder rather than on every bind.
     */
    class ColorFillViewHolder extends RecyclerView.ViewHolder {

        // outer adapter, read by the click listener
        final ColorFillAdapter adapter = ColorFillAdapter.this;

        public ImageView cover;
        public DrawProgressBar progressBar;
        public ImageView badge;
        public ImageView statusIcon;
        public ImageView doneIcon;
        public ImageView bonusIcon;

        public ColorFillViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.ik);
            progressBar = (DrawProgressBar) itemView.findViewById(R.id.ev);
            badge = (ImageView) itemView.findViewById(R.id.i3);
            statusIcon = (ImageView) itemView.findViewById(R.id.i2);
            doneIcon = (ImageView) itemView.findViewById(R.id.i4);
            bonusIcon = (ImageView) itemView.findViewById(R.id.ja);
            itemView.setOnClickListener(new ColorFillClickListener(this, ColorFillAdapter.this));
        }

        public ImageView getBonusIcon() {
            return bonusIcon;
        }

        public ImageView getBadge() {
            return badge;
        }

        public ImageView getStatusIcon() {
            return statusIcon;
        }

        public ImageView getDoneIcon() {
            return doneIcon;
        }

        public DrawProgressBar getProgressBar() {
            return progressBar;
        }

        public ImageView getCover() {
            return cover;
        }
    }
}
