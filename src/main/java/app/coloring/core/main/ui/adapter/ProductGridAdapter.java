/*
 * Binds each offer as one price cell. The cell at selectedIndex is highlighted, the period text is
 * shown, and the price is written with the currency's symbol and two decimals. When the offer
 * carries a discount, the pre-discount price is worked back from it and shown struck through.
 */
package app.coloring.core.main.ui.adapter;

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
import license.ui.adapter.BaseOfferAdapter;

import java.text.DecimalFormat;
import java.util.Currency;

/**
 * The Pro offers of PTLicenseUpgradeActivity as grid cells: period, price for the period and, with a
 * discount, the struck original price. selectedIndex is the highlighted cell; a tap reports the offer
 * to listener.
 */
public class ProductGridAdapter extends BaseOfferAdapter {

    public ProductGridAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getItemViewType(int position) {
        // Every cell is a price cell; the selection only highlights.
        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_license_product, parent, false);
        return new PriceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PriceViewHolder viewHolder = (PriceViewHolder) holder;
        OfferItem offerItem = offers.get(position);
        viewHolder.itemView.setSelected(position == selectedIndex);

        Period period = offerItem.period;
        viewHolder.period.setText(period == null ? "" : getPeriodText(activity, period));

        // A new DecimalFormat per bind keeps two decimals, so an amount of 4.5 shows as 4.50.
        String symbol = Currency.getInstance(offerItem.price.currency).getSymbol();
        DecimalFormat fdf = new DecimalFormat("0.00");
        viewHolder.price.setText(symbol + fdf.format(offerItem.price.amount));
        // Discounts up to about 0.009 and those within 0.001 of 1 show no original price, which
        // keeps the division below away from zero. Example: amount 29.99 with discount 0.4 gives
        // 29.99 / 0.6 = 49.983, shown as 49.98.
        if (offerItem.discount > 0.009 && (1 - offerItem.discount) > 0.001) {
            // The strike flag is OR'ed into the existing paint flags, so the other text flags are
            // kept.
            viewHolder.originalPrice.getPaint().setFlags(viewHolder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.originalPrice.setText(symbol + fdf.format(offerItem.price.amount / (1 - offerItem.discount)));
            viewHolder.originalPrice.setVisibility(View.VISIBLE);
        } else {
            // Hidden rather than cleared, since a recycled holder may still hold an earlier
            // offer's struck price.
            viewHolder.originalPrice.setVisibility(View.GONE);
        }
    }
}
