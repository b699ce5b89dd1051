/*
 * Concrete offer adapter that inflates one of two row layouts according to view type and fills it
 * from the OfferItem at that position. Price rows show a currency-formatted price, the monthly
 * rate for periodic offers, an optional period label and a struck-through pre-discount price. The
 * trial row shows the offer's trial day count.
 */
package license.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import license.model.OfferItem;
import license.model.Period;

import java.text.DecimalFormat;
import java.util.Currency;

public class OfferListAdapter extends BaseOfferAdapter {

    public OfferListAdapter(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 2 means the trial row, and that matches the 1 returned by
        // getItemViewType.
        if (viewType == 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.list_item_iab_info, parent, false);
            return new PriceViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.list_item_recommend_iab_info, parent, false);
            return new TrialViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OfferItem offerItem = offers.get(position);
        // This repeats getItemViewType's rule; the two must agree, or the holder cast below throws
        // ClassCastException.
        boolean selectNot = selectedIndex >= 0 && selectedIndex < getItemCount();
        int itemViewType = (selectNot && position == getItemCount() - 1) ? 1 : 2;

        if (itemViewType==2) {
            PriceViewHolder viewHolder = (PriceViewHolder) holder;
            OfferItem.Price offerPrice = offerItem.price;
            // The currency must be a valid ISO 4217 code, or getInstance throws
            // IllegalArgumentException. Prices are always shown with two decimals.
            Currency offerPriceCurrency = Currency.getInstance(offerPrice.currency);
            DecimalFormat fdf = new DecimalFormat("0.00");

            // The flag is added on every bind, so a recycled holder keeps its strikethrough.
            viewHolder.originalPrice.getPaint().setFlags(viewHolder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // 如果是多周期的，需要每个月的价格，剔除一次性付费，用于计算优惠
            Period period = offerItem.period;
            if (period != null) {
                String periodString = getPeriodText(activity, period);
                viewHolder.period.setText(periodString);
                viewHolder.period.setVisibility(View.VISIBLE);
            } else {
                viewHolder.period.setVisibility(View.GONE);
            }

            // 价格
            if (period == null || period.unit == Period.PeriodUnit.LIFETIME) {
                // One-time prices are shown as they are, for example a symbol followed by 9.99.
                String priceText = offerPriceCurrency.getSymbol() + fdf.format(offerPrice.amount);
                viewHolder.price.setText(priceText);
            }
            // 每月价格
            else {
                // Periodic prices are shown per month, so 59.99 for 1 year becomes 59.99 / 12 =
                // 4.999..., which is formatted as 5.00 inside the price_per_month text.
                String priceText = activity.getString(R.string.price_per_month, offerPriceCurrency.getSymbol() + fdf.format(calculateMonthlyPrice(period, offerPrice.amount)));
                viewHolder.price.setText(priceText);
            }
            // discount is a fraction of the original price. Values up to 0.009 count as no
            // discount, and a discount close to 1 is skipped so the division below stays away from
            // zero.
            if (offerItem.discount > 0.009) {
                if ((1 - offerItem.discount) > 0.001) {
                    // This rebuilds the pre-discount price, then converts it to monthly. For
                    // example, 6.99 at a 0.3 discount over 1 month gives 6.99 / 0.7 = 9.9857,
                    // shown as 9.99.
                    double originalPrice = calculateMonthlyPrice(period, offerPrice.amount / (1 - offerItem.discount));
                    String originalPriceText = offerPriceCurrency.getSymbol() + fdf.format(originalPrice);
                    viewHolder.originalPrice.setText(originalPriceText);
                    viewHolder.originalPrice.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.originalPrice.setVisibility(View.GONE);
            }
        } else {
            TrialViewHolder viewHolder = (TrialViewHolder) holder;
            // The trial day count is inserted into the days_trial string, so an OfferItem left at
            // its default of 0 shows 0 days.
            String trialString = activity.getString(R.string.days_trial, offerItem.trialDays);
            viewHolder.periodText.setText(trialString);
        }
    }

}
