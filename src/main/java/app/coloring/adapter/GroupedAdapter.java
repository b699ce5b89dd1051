/*
 * Flattens a list of ColorFillBucket groups into one RecyclerView list. Each group contributes a
 * title row, followed by one row per ColorFillInfo in its colorFills. The row count is cached in
 * itemCount by updateItemCount. getItemViewType and getPosition both walk the groups in order to
 * map a flat position back to a group and child. Title rows bind the group name; child rows bind a
 * day label, a done check, a lock icon and a thumbnail. Child clicks reach listener through
 * ChildItemClickListener, and title clicks reach onChildClick through TitleClickListener.
 */
package app.coloring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import app.model.artwork.ColorFillBucket;
import app.billing.LicenseManager;
import app.resource.util.CachePaths;
import app.util2.AppUtils;
import app.util2.VideoPrefs;
import app.util2.image.BitmapRequestBuilder;
import com.rennonix.paintist.main.model.ColorFillInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupedAdapter extends RecyclerView.Adapter {
    
    public Context context;
    /**
     * Read by ChildItemClickListener. When it is null, child clicks do nothing.
     */
    public OnItemClickListener listener;
    /**
     * Cached flat row count. It goes stale if groups changes without a call to updateItemCount,
     * and RecyclerView would then ask for positions that no longer match the data.
     */
    public int itemCount;
    
    public List<ColorFillBucket> groups;

    public GroupedAdapter(Context context, List<ColorFillBucket> groups) {
        this.context = context.getApplicationContext();
        // A null list becomes an empty one, so the loops can iterate without null checks. A
        // non-null list is kept as the same object, not copied.
        this.groups = groups == null ? new ArrayList<ColorFillBucket>() : groups;
        updateItemCount();
    }

    /**
     * Each group adds one title row plus its children. For example, groups of 3 and 2 children
     * give (1+3)+(1+2) = 7 rows. An empty group still adds its title row.
     */
    public final void updateItemCount() {
        int itemCount = 0;
        for (ColorFillBucket group : groups) {
            itemCount += 1 + getChildCount(group);
        }
        this.itemCount = itemCount;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Walks the groups, with pos kept at the current group's title row. With a 3-child group
        // first: position 0 is its title and 1 its first child. Positions 2 and 3 satisfy position
        // < 2 + 3 - 1, so they are later children. pos then moves to 4, the next group's title.
        ItemType itemType = null;
        int pos = 0;
        for (ColorFillBucket group : groups) {
            if (position == pos) {
                itemType = ItemType.GROUP_TITLE;
                break;
            }
            pos++;
            int childCount = getChildCount(group);
            if (childCount != 0) {
                if (position == pos) {
                    itemType = ItemType.FIRST_CHILD;
                    break;
                }
                pos++;
                if (position < pos + childCount - 1) {
                    itemType = ItemType.NOT_FIRST_CHILD;
                    break;
                }
                pos += childCount - 1;
            }
        }

        // Only titles map to view type 1. First and later children both become type 2, so they
        // share ChildViewHolder and its layout.
        final int type;
        if (itemType == ItemType.GROUP_TITLE) {
            type = 1;
        } else {
            type = 2;
        }

        // A position at or past the last row leaves itemType null, and the method throws even
        // though type was already chosen.
        if (itemType == null) {
            throw new IllegalStateException(
                    "Could not find item type for item position " + position);
        }
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getPosition marks title rows with childIndex -1, which matches the TitleViewHolder
        // created for view type 1.
        Position pos = getPosition(position);
        if (pos.childIndex == -1) {
            ColorFillBucket group = getGroup(pos.groupIndex);
            final TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.getTitleText().setText(group.name);
        } else {
            ColorFillInfo colorFillInfo = getGroup(pos.groupIndex).colorFills.get(pos.childIndex);
            final ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            // The date needs at least three dash-separated fields, and the third one is shown. A
            // date with fewer fields throws ArrayIndexOutOfBoundsException.
            String[] str = colorFillInfo.date.split("-");
            childViewHolder.getTitleText().setText(str[2]);
            // Finished means pointCount equals a positive totalCount, for example 50 of 50; the
            // day label is then hidden and the check drawable is loaded. In every other case the
            // check is cleared to null, so a recycled holder drops a previous row's check.
            if (colorFillInfo.pointCount == colorFillInfo.totalCount && colorFillInfo.totalCount > 0) {
                childViewHolder.getTitleText().setVisibility(View.GONE);
                AppUtils.getImageLoader(context).
                        load(R.drawable.dq).into(childViewHolder.getCheckIcon());
            } else {
                childViewHolder.getTitleText().setVisibility(View.VISIBLE);
                childViewHolder.getCheckIcon().setImageDrawable(null);
            }

            boolean video = VideoPrefs.getVideoFlag(context, colorFillInfo.id);
            boolean bonus = colorFillInfo.bonus;
            // Lock icon rules: a bonus item under a pro license gets a dedicated drawable and is
            // shown. A bonus item without the video flag for its id is shown with the icon's
            // current drawable. Every other case hides the icon.
            if (LicenseManager.getInstance(context).isLicensedPro() && bonus) {
                childViewHolder.getLockIcon().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dv));
                childViewHolder.getLockIcon().setVisibility(View.VISIBLE);
            } else if (!video && bonus) {
                childViewHolder.getLockIcon().setVisibility(View.VISIBLE);
            } else {
                childViewHolder.getLockIcon().setVisibility(View.GONE);
            }

            // A saved progress image, present with a nonzero totalCount, replaces the remote
            // thumbnail. Caching is off so that a rewritten file is reloaded.
            File progressFile = CachePaths.getProgressFile(context, colorFillInfo.id);
            if (progressFile.exists() && colorFillInfo.totalCount != 0) {
                ((BitmapRequestBuilder) AppUtils.getImageLoader(context)
                        .asBitmap().load(progressFile)).placeholder(R.drawable.e1).skipMemoryCache(true)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(childViewHolder.getThumbnail());
            } else {
                AppUtils.getImageLoader(context).
                        load(colorFillInfo.thumbnailUrl).placeholder(R.drawable.e1).into(childViewHolder.getThumbnail());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater;
        // View type 1 from getItemViewType means a title row; every other value gets the child
        // layout.
        if (viewType == 1) {
            inflater = LayoutInflater.from(parent.getContext());
            return new TitleViewHolder(inflater.inflate(R.layout.cl, parent, false));
        } else {
            inflater = LayoutInflater.from(parent.getContext());
            return new ChildViewHolder(inflater.inflate(R.layout.c9, parent, false));
        }
    }

    public enum ItemType {
        /**
         * The item type for a row corresponding to a group - displays the group title.
         */
        GROUP_TITLE,

        /**
         * The item type for the very first child of a group in the list.
         */
        FIRST_CHILD,

        /**
         * The item type for any child of a group except the first one.
         */
        NOT_FIRST_CHILD
    }

    
    public interface OnItemClickListener {
        void onItemClick(View view, ColorFillInfo info);
    }

    /**
     * Receives title-row clicks from TitleClickListener. Its body is empty, so those clicks have
     * no effect.
     */
    public final void onChildClick(View v, int position) {
    }

    /**
     * groupIndex indexes groups, and childIndex indexes that group's colorFills, or is -1 for the
     * group's title row.
     */
    public static class Position {

        public int groupIndex;

        public int childIndex = -1;

    }

    // childIndex stays -1 when the row is a group title
    public final Position getPosition(int childPosition) {
        // Walks the groups like getItemViewType: rowsProcessed is the flat index of the current
        // group's title, and groupIndex advances once per group passed. With groups of 3 and 2
        // children, position 5 first gives childIndex 5-1 = 4, which is not below 3, so
        // rowsProcessed becomes 4 and groupIndex 1. In the next group, 5 is not the title,
        // rowsProcessed becomes 5, and childIndex 0 is below 2, giving group 1, child 0.
        Position pos = new Position();

        int rowsProcessed = 0;

        for (ColorFillBucket group : groups) {
            if (childPosition == rowsProcessed) {
                pos.childIndex = -1;
                return pos;
            }
            rowsProcessed++;

            int childCount = getChildCount(group);

            // A group with no children skips this step, so only its title row is counted.
            if (childCount > 0) {

                pos.childIndex = childPosition - rowsProcessed;
                if (pos.childIndex < childCount) {
                    return pos;
                } else {
                    rowsProcessed += childCount;
                }
            }

            pos.groupIndex++;

        }
        // Reached only for positions at or past the total row count. For 7 rows and position 7,
        // groupIndex ends at 2, which equals the group count.
        return pos;
    }

    public final int getChildCount(ColorFillBucket group) {
        return group.colorFills.size();
    }

    /**
     * Copies the new groups into the existing list object instead of replacing it. It recounts
     * before notifying, because getItemCount returns the cached itemCount.
     */
    public void setGroups(List<ColorFillBucket> groups) {
        this.groups.clear();
        if (groups != null) {
            this.groups.addAll(groups);
        }
        updateItemCount();
        this.notifyDataSetChanged();
    }

    public final ColorFillBucket getGroup(int i) {
        return this.groups.get(i);
    }

    /**
     * Serves both first and later child rows. Its click listener is attached once, here.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {

        // outer adapter, read by the click listener
        final GroupedAdapter adapter = GroupedAdapter.this;

        public ImageView thumbnail;
        public TextView titleText;
        public ImageView checkIcon;
        public ImageView lockIcon;

        public ChildViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.ik);
            titleText = (TextView) itemView.findViewById(R.id.tq);
            lockIcon = (ImageView) itemView.findViewById(R.id.ja);
            checkIcon = (ImageView) itemView.findViewById(R.id.j8);
            itemView.setOnClickListener(new ChildItemClickListener(this, GroupedAdapter.this));
        }

        public TextView getTitleText() {
            return titleText;
        }

        public ImageView getCheckIcon() {
            return checkIcon;
        }

        public ImageView getLockIcon() {
            return lockIcon;
        }

        public ImageView getThumbnail() {
            return thumbnail;
        }
    }

    /**
     * Holds only the title text for a group row. Its click goes to TitleClickListener.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {

        // outer adapter, read by the click listener
        final GroupedAdapter adapter = GroupedAdapter.this;

        public TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tu);
            itemView.setOnClickListener(new TitleClickListener(this, GroupedAdapter.this));
        }

        public TextView getTitleText() {
            return titleText;
        }
    }
}
