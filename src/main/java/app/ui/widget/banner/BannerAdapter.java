/*
 * Feeds banner pages built from a list of RegionBase items to a RecyclerView. Each item's region
 * id serves as its view type and selects one of four layouts in onCreateViewHolder, and the host
 * builds the matching holder. In looping mode the list is presented three times over so the scroll
 * listener can keep the user in the middle copy, and positions are reduced modulo the real size
 * before indexing. Binding loads the image and applies the item's optional texts and colors, and a
 * click handler reports the tapped item.
 */
package app.ui.widget.banner;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import app.base.AppUtils;
import app.gallery.ui.ViewHolderFactory;
import app.model.artwork.ColorFillViewHolder;
import app.model.artwork.region.RegionBase;
import app.model.artwork.region.RegionDetailed;
import app.model.artwork.region.RegionSourced;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter {

    /**
     * This is cast to ViewHolderFactory in onCreateViewHolder, so the host passed in must
     * implement it.
     */
    public BannerListener host;
    /**
     * Must be non-null for getItemCount, getItemViewType and onBindViewHolder, which read its size
     * directly; only getRealItemCount treats null as empty.
     */
    public List<RegionBase> items;
    public BannerItemLayout itemLayout;
    public BannerItemClickListener clickListener;
    /**
     * When true, the adapter reports three copies of the items; for example, 4 items give 12
     * positions.
     */
    public boolean looping;

    public BannerAdapter(BannerListener host, List<RegionBase> items, boolean looping) {
        this.host = host;
        this.items = items;
        this.looping = looping;
        this.itemLayout = new BannerItemLayout();
    }

    /**
     * Returns the number of distinct items, unaffected by looping and 0 for a null list; the
     * scroll listener uses it to wrap positions and pick indicators.
     */
    public int getRealItemCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public int getItemCount() {
        if (items.size() == 0) return 0;
        else {
            if (looping) {
                return items.size() * 3;
            } else return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's region id becomes the view type, so ids 0 to 3 choose the layouts below. In
        // looping mode, position 5 with 4 items reads item 1.
        if (items.size() == 0) return 0;
        else {
            if (looping) {
                return items.get(position % items.size()).regionId;
            } else return items.get(position).regionId;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
        // Positions beyond the real size come from looping; with 3 items, position 7 binds item 1.
        // The reduced index is also what the click handler stores.
        position = position % items.size();
        RegionBase item = items.get(position);

        // The views are reached through ColorFillViewHolder, whose fields BannerViewHolder filled
        // according to the same view type.
        ColorFillViewHolder holder = (ColorFillViewHolder) bannerViewHolder;
        if (holder.context != null) {
            Activity activity = holder.activity;
            // Content binding is skipped when the activity is missing or finishing, but the click
            // handler below is still attached.
            if (activity != null && !activity.isFinishing()) {
                // image
                app.util2.AppUtils.getImageLoader(holder.context).load(item.name).into(holder.checkIcon);

                // Each optional field overrides the layout's default only when it is non-empty.
                // Color strings go through Color.parseColor, which throws on text it cannot parse,
                // such as anything other than forms like #RRGGBB.
                String buttonBgColor = item.summary;
                if (buttonBgColor != null && !buttonBgColor.isEmpty()) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Color.parseColor(buttonBgColor));
                    drawable.setCornerRadius(AppUtils.dpToPx(holder.context, 17.0f));
                    holder.titleText.setBackground(drawable);
                }
                String buttonText = item.detail;
                if (buttonText != null && !buttonText.isEmpty()) {
                    holder.titleText.setText(buttonText);
                }
                String buttonTextColor = item.footer;
                if (buttonTextColor != null && !buttonTextColor.isEmpty()) {
                    holder.titleText.setTextColor(Color.parseColor(buttonTextColor));
                }

                // Only types 2 and 3 have subclasses with title and subtitle data, so other types
                // get just the image and button fields.
                int type = item.regionId;
                // For type 2, an empty title or subtitle hides its text view. Type 3 below keeps
                // the view visible and skips only the text when it is null.
                if (type == 2) {
                    RegionDetailed detailed = (RegionDetailed) item;
                    String title = detailed.getColorCode();
                    if (title != null && !TextUtils.isEmpty(title)) {
                        holder.progressText.setText(detailed.getColorCode());
                        holder.progressText.setVisibility(View.VISIBLE);
                    } else {
                        holder.progressText.setVisibility(View.GONE);
                    }
                    String titleColor = detailed.colorName;
                    if (titleColor != null && !titleColor.isEmpty()) {
                        holder.progressText.setTextColor(Color.parseColor(titleColor));
                    }
                    String titleShadowColor = detailed.hexValue;
                    if (titleShadowColor != null && !titleShadowColor.isEmpty()) {
                        // Draws a shadow 8 px below the text with a 1 px blur radius; type 3 uses
                        // the same offsets.
                        holder.progressText.setShadowLayer(1.0f, 0.0f, 8.0f, Color.parseColor(titleShadowColor));
                    }
                    String subtitle = detailed.getTag();
                    if (subtitle != null && !TextUtils.isEmpty(subtitle)) {
                        holder.countText.setText(detailed.getTag());
                        holder.countText.setVisibility(View.VISIBLE);
                    } else {
                        holder.countText.setVisibility(View.GONE);
                    }
                    String subtitleColor = detailed.extraB;
                    if (subtitleColor != null && !subtitleColor.isEmpty()) {
                        holder.countText.setTextColor(Color.parseColor(subtitleColor));
                    }
                } else if (type == 3) {
                    RegionSourced withCover = (RegionSourced) item;
                    if (withCover.getTitle() != null) {
                        holder.progressText.setText(withCover.getTitle());
                    }
                    String titleColor = withCover.titleColor;
                    if (titleColor != null && !titleColor.isEmpty()) {
                        holder.progressText.setTextColor(Color.parseColor(titleColor));
                    }
                    String titleShadowColor = withCover.titleShadowColor;
                    if (titleShadowColor != null && !titleShadowColor.isEmpty()) {
                        holder.progressText.setShadowLayer(1.0f, 0.0f, 8.0f, Color.parseColor(titleShadowColor));
                    }
                    if (withCover.getSubtitle() != null) {
                        holder.countText.setText(withCover.getSubtitle());
                    }
                    String subtitleColor = withCover.subtitleColor;
                    if (subtitleColor != null && !subtitleColor.isEmpty()) {
                        holder.countText.setTextColor(Color.parseColor(subtitleColor));
                    }
                    String subtitleShadowColor = withCover.subtitleShadowColor;
                    if (subtitleShadowColor != null && !subtitleShadowColor.isEmpty()) {
                        holder.countText.setShadowLayer(1.0f, 0.0f, 8.0f, Color.parseColor(subtitleShadowColor));
                    }
                    // Only the type 3 layout binds coverImage, so the cover URL is used for type 3
                    // items alone.
                    if (withCover.getCoverUrl() != null) {
                        app.util2.AppUtils.getImageLoader(holder.context).load(withCover.getCoverUrl()).into(holder.coverImage);
                    }
                }
            }
        }

        if (clickListener != null) {
            // A new handler is set on every bind, so a recycled view always reports the item it
            // currently shows.
            bannerViewHolder.itemView.setOnClickListener(new BannerItemClickHandler(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;

        // Type 1 and any unknown type share one layout, while 0, 2 and 3 each have their own.
        switch (i) {
            case 1:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.cg, viewGroup, false);
                break;
            case 2:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.ci, viewGroup, false);
                break;
            case 3:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.cj, viewGroup, false);
                break;
            case 0:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.ch, viewGroup, false);
                break;
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.cg, viewGroup, false);
        }

        // The width is fixed before the holder is built, so each page spans the parent minus the
        // shared margins.
        itemLayout.adjustItemWidth(viewGroup, view);
        ViewHolderFactory factory = (ViewHolderFactory) host;
        return factory.createViewHolder(view, i);
    }

    /**
     * Keeps the real item index from bind time and resolves it against the current list when the
     * page is tapped.
     */
    class BannerItemClickHandler implements View.OnClickListener {

        public int position;

        public BannerItemClickHandler(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The listener is read again at click time, so clearing it after binding suppresses
            // the report.
            if (clickListener != null) {
                RegionBase regionBase = items.get(position);
                clickListener.onFinishBanner(regionBase);
            }
        }
    }
}
