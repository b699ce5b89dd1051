/*
 * Starts the purchase flow for an offer on the license upgrade screen. The offer chosen in the
 * grid is used when one is set. Otherwise the grid's first offer is the default, and with no
 * offers at all a short toast appears instead.
 */
package app.ui.listener;

import android.view.View;
import android.widget.Toast;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.ui.activity.PTLicenseUpgradeActivity;

import license.model.OfferItem;
import app.coloring.core.main.ui.adapter.ProductGridAdapter;

import java.util.List;

public class LicensePurchaseClickListener implements View.OnClickListener {
    public final PTLicenseUpgradeActivity activity;

    public LicensePurchaseClickListener(PTLicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The stored offer is set by LicenseItemSelectListener when a grid item is tapped.
        if (PTLicenseUpgradeActivity.getOfferItem(activity) != null) {
            activity.getPresenter().showProductInfo(PTLicenseUpgradeActivity.getOfferItem(activity));
        } else {
            ProductGridAdapter adapter = PTLicenseUpgradeActivity.getProductAdapter(this.activity);
            List<OfferItem> offers = adapter.offers;
            // A null or empty offer list gives null here, which leads to the toast below.
            OfferItem offer = (offers != null && offers.size() > 0) ? adapter.offers.get(0) : null;
            if (offer != null) {
                activity.getPresenter().showProductInfo(offer);
            } else {
                Toast.makeText(activity, activity.getString(R.string.q_), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
