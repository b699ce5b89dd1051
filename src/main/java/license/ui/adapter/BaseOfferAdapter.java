/*
 * Shared base for the RecyclerView adapters that list OfferItem rows on the upgrade screen. It
 * owns the offers list, the selected index and a click listener. It also provides monthly-price
 * math, period labels and two view holders. Rows come in two kinds: price rows and one trial row.
 * The last row becomes the trial row only while selectedIndex points at a real offer. Subclasses
 * inflate and bind the holders, and both holders send clicks to the shared listener with the
 * clicked offer.
 */
package license.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppUtils;
import app.io.file.SystemPropertyUtil;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import license.model.OfferItem;
import license.model.Period;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOfferAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<OfferItem> offers;
    /**
     * -1 means nothing is selected. Any index inside the list turns the last row into the trial
     * row.
     */
    public int selectedIndex = -1;
    public OnItemClickListener listener;

    public BaseOfferAdapter(Activity activity) {
        this.activity = activity;
        this.offers = new ArrayList<>();
    }

    /**
     * Spreads a price over one month using fixed rates of 30 days, 4 weeks and 12 months per year.
     * For example, 0.99 for 3 days gives 0.99 / 3 * 30 = 9.9, and 24 for 1 year gives 2.0. A null
     * or lifetime period returns the price unchanged. Because the math is in double, an amount of
     * 0 gives Infinity, or NaN for a zero price.
     */
    public double calculateMonthlyPrice(Period period, double price) {
        if (period == null) {
            return price;
        }
        if (period.unit == Period.PeriodUnit.LIFETIME) {
            return price;
        }

        int amount = period.amount;
        switch (period.unit) {
            case DAY:
                return (price / amount * 30);
            case WEEK:
                return (price / amount * 4);
            case MONTH:
                return (price / amount);
            case YEAR:
                return (price / amount / 12);
            default:
                return price;
        }
    }

    @Override
    public long getItemId(int position) {
        // The row id is the hash of the offer's tag, so each tag must be non-null. Offers whose
        // tags hash the same share an id.
        return offers.get(position).tag.hashCode();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no rows.
        return offers == null ? 0 : offers.size();
    }

    // 1: 列表末尾的推荐（试用）项，2: 普通价格项
    @Override
    public int getItemViewType(int position) {
        // For example, with 3 offers and selectedIndex 0, position 2 gives 1 and positions 0 and 1
        // give 2. A selectedIndex of -1 or 3 makes every row 2.
        boolean selectNot = selectedIndex >= 0 && selectedIndex < getItemCount();
        return (selectNot && position == getItemCount() - 1) ? 1 : 2;
    }

    public String getPeriodText(Context context, Period period) {
        // Lifetime uses a fixed string. The other units pick a plural form by amount and also
        // insert the amount, so 3 DAY uses the "few" or "other" form with 3 filled in. Switching
        // on a null unit throws NullPointerException.
        switch (period.unit) {
            case LIFETIME: {
                return context.getString(R.string.lifetime);
            }
            case DAY: {
                return context.getResources().getQuantityString(R.plurals.day_number, period.amount, period.amount);
            }
            case WEEK: {
                return context.getResources().getQuantityString(R.plurals.week_number, period.amount, period.amount);
            }

            case MONTH: {
                return context.getResources().getQuantityString(R.plurals.month_number, period.amount, period.amount);
            }

            case YEAR: {
                return context.getResources().getQuantityString(R.plurals.year_number, period.amount, period.amount);
            }
        }
        // Reached only for a unit not listed above, and callers must handle the null.
        return null;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, OfferItem offerItem);
    }

    /**
     * Holds the views of a normal price row: current price, struck-through original price and
     * period label.
     */
    public class PriceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // 价格
        public TextView price;
        // 原价
        public TextView originalPrice;
        // 一次性 /每月
        public TextView period;

        public PriceViewHolder(@NonNull View itemView) {
            super(itemView);

            price = itemView.findViewById(R.id.tv_price);
            originalPrice = itemView.findViewById(R.id.tv_original_price);
            period = itemView.findViewById(R.id.tv_period);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null && offers != null) {
                int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION (-1) while the row is being laid out or
                // removed, so this check keeps offers.get from going out of range.
                if (position >= 0 && position < getItemCount()) {
                    listener.onItemClick(position, offers.get(getAdapterPosition()));
                }
            }
        }
    }

    /**
     * Holds the views of the trial row. The hot flag background follows the layout direction, and
     * the try label text depends on the app locale.
     */
    protected class TrialViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // Recommend
        public FrameLayout hotFlag;

        // 试用描述
        public TextView periodText;
        public TextView tryText;

        public TrialViewHolder(@NonNull View itemView) {
            super(itemView);

            periodText = itemView.findViewById(R.id.tv_period);
            hotFlag = itemView.findViewById(R.id.fl_hot_flag);
            tryText = itemView.findViewById(R.id.tv_try_or_try_for_free);

            // The flag view may be absent from the inflated layout, so it is only styled when
            // found.
            if (hotFlag != null) {
                if (SystemPropertyUtil.isRtl(activity)) {
                    hotFlag.setBackgroundResource(R.drawable.img_bg_hot_rtl);
                } else {
                    hotFlag.setBackgroundResource(R.drawable.img_bg_hot);
                }
            }

            // Only a Russian locale replaces the try label; other languages keep the text set by
            // the layout.
            if (AppUtils.getLocale().getLanguage().equalsIgnoreCase("ru")) {
                tryText.setText(R.string.th_try);
            }

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null && offers != null) {
                int position = getAdapterPosition();
                if (position >= 0 && position < getItemCount()) {
                    listener.onItemClick(position, offers.get(getAdapterPosition()));
                }
            }
        }
    }
}
