/*
 * Binds a list of ColorFillInfo items into RecyclerView thumbnails, each with a lock badge and a
 * progress bar, and forwards item clicks. Each view holder attaches a GroupChildClickListener
 * built from the holder and the adapter. notifyItemClick looks up the clicked item and hands it to
 * the listener cast to ColorItemClickListener. Thumbnails are loaded with Glide, from a locally
 * saved progress file when one exists, otherwise from a draft image on the server base URL kept in
 * AppPrefs. colorFills must be set before items are bound.
 */
package app.coloring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.view.DrawProgressBar;

import app.base.TagLogger;
import app.resource.util.CachePaths;
import app.util2.AppPrefs;
import app.util2.AppUtils;
import app.util2.image.BitmapRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.gallery.ui.ColorItemClickListener;

import java.io.File;
import java.util.List;

public class ColorFillListAdapter extends RecyclerView.Adapter {

    static {
        TagLogger.getClassLogger(ColorFillListAdapter.class);
    }

    public Context context;
    /**
     * Null counts as empty, since getItemCount returns 0; binding indexes this list by adapter
     * position.
     */
    public List<ColorFillInfo> colorFills;
    /**
     * Only consulted on click; while it is null, clicks are ignored.
     */
    public OnItemClickListener listener;

    public ColorFillListAdapter(Context context) {
        // Holding the application context keeps the adapter from referencing the activity or view
        // context it was given.
        this.context = context.getApplicationContext();
    }

    // Forwards a click on the item at the given position to the listener, if one is set
    public static void notifyItemClick(ColorFillListAdapter adapter, int position) {
        OnItemClickListener listener = adapter.listener;
        if (listener != null) {
            // position must be valid for colorFills; an out-of-range value throws
            // IndexOutOfBoundsException.
            ColorFillInfo info = adapter.colorFills.get(position);
            ((ColorItemClickListener) listener).onItemClick(adapter, position, info);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc, parent, false);
        return new ColorFillViewHolder(
            view
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorFillViewHolder h = (ColorFillViewHolder) holder;
        // Locked items show the badge; others use GONE rather than INVISIBLE so the badge takes no
        // space.
        if (colorFills.get(position).needUnlock) {
            h.getBadge().setVisibility(View.VISIBLE);
        } else {
            h.getBadge().setVisibility(View.GONE);
        }
        // Finished items and items with no regions (totalCount 0) show the saved progress file and
        // no progress bar.
        if (colorFills.get(position).totalCount == 0 || colorFills.get(position).finished) {
            h.getProgressBar().setVisibility(View.GONE);
            com.bumptech.glide.RequestManager glideReq = AppUtils.getImageLoader(context);
            // Memory and disk caching are both skipped so each bind reads the file as it currently
            // is on disk.
            File progressFile = CachePaths.getProgressFile(context, colorFills.get(position).id);
            ((BitmapRequestBuilder) glideReq
                .asBitmap()
                .load(progressFile))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.e1)
                .into(h.getImage());
        } else {
            // The bar gets max=totalCount and progress=pointCount, e.g. 120 and 30 for a quarter
            // done, though it is then hidden as well.
            h.getProgressBar().setMax(colorFills.get(position).totalCount);
            h.getProgressBar().setProgress(colorFills.get(position).pointCount);
            h.getProgressBar().setVisibility(View.GONE);
            File f = CachePaths.getProgressFile(context, colorFills.get(position).id);
            // With no saved progress file yet, the server draft image named <id>_draft.png under
            // the stored base URL is shown instead.
            if (!f.exists() || colorFills.get(position).totalCount == 0) {
                com.bumptech.glide.RequestManager glideReq = AppUtils.getImageLoader(context);
                // The remote draft uses DiskCacheStrategy.ALL so later binds can reuse the
                // download, while local files use NONE because the file at that path can be
                // rewritten.
                glideReq
                    .load(AppPrefs.getCurrentObtainServerBaseUrl(context) + "/" + colorFills.get(position).id + "_draft.png")
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.e1)
                    .into(h.getImage());
            } else {
                com.bumptech.glide.RequestManager glideReq = AppUtils.getImageLoader(context);
                ((BitmapRequestBuilder) glideReq
                    .asBitmap()
                    .load(f))
                    .placeholder(R.drawable.e1)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(h.getImage());

            }


        }
    }

    @Override
    public int getItemCount() {
        if (colorFills == null) {
            return 0;
        }
        return colorFills.size();
    }

    /**
     * Looks up the three views once per inflated item and installs the click listener at creation,
     * so each holder has a single listener.
     */
    class ColorFillViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public DrawProgressBar progressBar;
        public ImageView badge;
        // outer adapter, read by the click listener
        public final ColorFillListAdapter adapter = ColorFillListAdapter.this;

        public ColorFillViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.ik);
            this.progressBar = itemView.findViewById(R.id.ev);
            this.badge = itemView.findViewById(R.id.ja);
            itemView.setOnClickListener(
                new GroupChildClickListener(this, ColorFillListAdapter.this)
            );
        }

        public ImageView getImage() {
            return image;
        }

        public DrawProgressBar getProgressBar() {
            return progressBar;
        }

        public ImageView getBadge() {
            return badge;
        }

    }

    /**
     * Has no methods; notifyItemClick casts it to ColorItemClickListener, so any listener that is
     * set must also implement that type or a click throws ClassCastException.
     */
    public interface OnItemClickListener {
    }

}
