/*
 * Shows a list of ColorFillInfo items with an optional header row at position 0, which setData
 * turns on only for the "user_bonus" type. With the header present, every item position is shifted
 * down by one to index items: in onBindViewHolder, and through toDataIndex in
 * HeaderItemClickListener. Header clicks go through HeaderClickListener to dispatchHeaderClick,
 * and item clicks go to dispatchItemClick. Both reach the HeaderCallback listener when one is set.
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
import app.resource.util.CachePaths;
import app.util2.AppUtils;
import app.util2.VideoPrefs;
import app.util2.image.BitmapRequestBuilder;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.view.DrawProgressBar;

import java.io.File;
import java.util.List;

public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final TagLogger logger = TagLogger.getClassLogger(HeaderAdapter.class);

    public Context context;

    /**
     * While this is null, the adapter reports zero rows, header included.
     */
    public List<ColorFillInfo> items;

    /**
     * When true, position 0 is the header and one row is added. The same flag drives the shift of
     * one used to index items.
     */
    public boolean hasHeader;

    /**
     * When this is null, header clicks and item clicks are ignored.
     */
    public HeaderCallback listener;

    public HeaderAdapter(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    public interface HeaderCallback {
        void onItemClicked(HeaderAdapter adapter, int position, ColorFillInfo colorFill);

        void onHeaderClicked(HeaderAdapter adapter);
    }

    public void setListener(HeaderCallback listener) {
        this.listener = listener;
    }

    /**
     * The position here is already an items index, converted by toDataIndex, not an adapter
     * position.
     */
    public static void dispatchItemClick(HeaderAdapter adapter, int position) {
        if (adapter.listener != null) {
            adapter.listener.onItemClicked(adapter, position, adapter.items.get(position));
        }
    }

    public static void dispatchHeaderClick(HeaderAdapter adapter) {
        if (adapter.listener != null) {
            adapter.listener.onHeaderClicked(adapter);
        }
    }

    /**
     * With a header, adapter position 3 maps to items index 2; without one it stays 3.
     */
    public static int toDataIndex(HeaderAdapter adapter, int position) {
        return adapter.hasHeader ? position - 1 : position;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        // Five items with a header give 6 rows. An empty list gives 0 rows even while hasHeader is
        // true.
        return hasHeader ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is the header and 1 is an item; only position 0 can be the header.
        if (hasHeader) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound for the header row; only its click listener matters.
        final boolean header = hasHeader && position == 0;
        if (header) {

        } else {
            final int type = getItemViewType(position);
            if (type == 1) {
                HeaderItemViewHolder viewHolder = (HeaderItemViewHolder) holder;
                // Shifts the adapter position to an items index; with a header, 4 becomes 3.
                if (hasHeader) {
                    position--;
                }

                boolean video = VideoPrefs.getVideoFlag(context, items.get(position).id);
                boolean bonus = items.get(position).bonus;
                // Same bonus icon rules as the other adapters: shown with a dedicated drawable for
                // a pro license, shown as is without the video flag, otherwise hidden.
                if (LicenseManager.getInstance(context).isLicensedPro() && bonus) {
                    viewHolder.getBonusIcon().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dv));
                    viewHolder.getBonusIcon().setVisibility(View.VISIBLE);
                } else if (!video && bonus) {
                    viewHolder.getBonusIcon().setVisibility(View.VISIBLE);
                } else  {
                    viewHolder.getBonusIcon().setVisibility(View.GONE);
                }

                // Only badgeType 1 shows the badge and status view. Every other value hides both,
                // which resets recycled holders.
                if (items.get(position).badgeType == 1) {
                    viewHolder.getBadge().setVisibility(View.VISIBLE);
                    viewHolder.getStatusView().setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getBadge().setVisibility(View.GONE);
                    viewHolder.getStatusView().setVisibility(View.GONE);
                }

                // A nonzero totalCount means progress exists. Equal counts show the done icon,
                // while partial progress sets the bar but keeps it GONE.
                if (items.get(position).totalCount != 0) {
                    logger.info("ColorFillInfo info ===> " + items.get(position).toString());
                    if (items.get(position).pointCount == items.get(position).totalCount) {
                        viewHolder.getProgressBar().setVisibility(View.GONE);
                        viewHolder.getDoneIcon().setVisibility(View.VISIBLE);
                        AppUtils.getImageLoader(context).
                                load(R.drawable.dq).into(viewHolder.getDoneIcon());
                    } else {
                        viewHolder.getProgressBar().setMax(items.get(position).totalCount);
                        viewHolder.getProgressBar().setProgress(items.get(position).pointCount);
                        viewHolder.getProgressBar().setVisibility(View.GONE);
                        viewHolder.getDoneIcon().setVisibility(View.GONE);
                    }
                } else {
                    // An item without progress shows a hot or new drawable in the done icon, and
                    // hot is checked first.
                    if (items.get(position).isHot) {
                        viewHolder.getProgressBar().setVisibility(View.GONE);
                        viewHolder.getDoneIcon().setVisibility(View.VISIBLE);
                        AppUtils.getImageLoader(context).
                                load(R.drawable.dr).into(viewHolder.getDoneIcon());
                    } else if (items.get(position).isNew) {
                        viewHolder.getProgressBar().setVisibility(View.GONE);
                        viewHolder.getDoneIcon().setVisibility(View.VISIBLE);
                        AppUtils.getImageLoader(context).
                                load(R.drawable.dt).into(viewHolder.getDoneIcon());
                    } else {
                        viewHolder.getProgressBar().setVisibility(View.GONE);
                        viewHolder.getDoneIcon().setVisibility(View.GONE);
                    }
                }

                // A saved progress image, present with a nonzero totalCount, is loaded uncached in
                // place of thumbnailUrl.
                File progressFile = CachePaths.getProgressFile(context, items.get(position).id);
                if (progressFile.exists() && items.get(position).totalCount != 0) {
                    ((BitmapRequestBuilder) AppUtils.getImageLoader(context)
                            .asBitmap().load(progressFile)).placeholder(R.drawable.e1).skipMemoryCache(true)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(viewHolder.getCover());
                } else {
                    AppUtils.getImageLoader(context).
                            load(items.get(position).thumbnailUrl).placeholder(R.drawable.e1).into(viewHolder.getCover());
                }
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 0 from getItemViewType inflates the header layout; every other type inflates
        // the item layout.
        if (viewType == 0) {
            View itemView = inflater.inflate(R.layout.c_, parent, false);
            return new HeaderViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.ca, parent, false);
            return new HeaderItemViewHolder(itemView);
        }
    }

    /**
     * Reads no child views; it only attaches the header click listener.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        // outer adapter, read by the click listener
        final HeaderAdapter adapter = HeaderAdapter.this;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new HeaderClickListener(this, HeaderAdapter.this));
        }
    }

    /**
     * Caches the item cell's views once, at creation, and attaches the item click listener.
     */
    class HeaderItemViewHolder extends RecyclerView.ViewHolder {

        // outer adapter, read by the click listener
        final HeaderAdapter adapter = HeaderAdapter.this;

        public ImageView cover;
        public DrawProgressBar progressBar;
        public ImageView badge;
        public View statusView;
        public ImageView doneIcon;
        public ImageView bonusIcon;

        public HeaderItemViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.ik);
            progressBar = (DrawProgressBar) itemView.findViewById(R.id.ev);
            badge = (ImageView) itemView.findViewById(R.id.i3);
            statusView = itemView.findViewById(R.id.i2);
            doneIcon = (ImageView) itemView.findViewById(R.id.i4);
            bonusIcon = (ImageView) itemView.findViewById(R.id.ja);
            itemView.setOnClickListener(new HeaderItemClickListener(this, HeaderAdapter.this));
        }

        public ImageView getBonusIcon() {
            return bonusIcon;
        }

        public ImageView getBadge() {
            return badge;
        }

        public View getStatusView() {
            return statusView;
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

    /**
     * A null or empty list always clears hasHeader. A non-empty list sets it only for type
     * "user_bonus", and any other type leaves it as it was. The list is kept as given, and the
     * whole view is refreshed.
     */
    public void setData(List<ColorFillInfo> data,String type) {
        this.items = data;

        if (items == null || items.size() == 0) {
            hasHeader = false;
        } else {
            if ("user_bonus".equals(type))
                hasHeader = true;
        }

        this.notifyDataSetChanged();

    }

}
