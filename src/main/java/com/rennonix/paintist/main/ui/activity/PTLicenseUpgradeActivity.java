/*
 * Turns the license upgrade screen into a three-column product grid with a close button, a banner
 * and a purchase button. initViews first builds the inherited vertical offer list, then reuses the
 * same RecyclerView for the grid by removing the decoration and swapping in a GridLayoutManager
 * and a ProductGridAdapter. The inherited callbacks drive the screen: showProductList fills the
 * grid, and showLoadingDialog and showProLicenseUpgraded hide the purchase areas.
 * showProLicenseUpgraded also moves the push subscription from the free channel to the pro
 * channel.
 */
package com.rennonix.paintist.main.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.parse.ParsePush;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.activity.LicenseUpgradeActivity;

import app.coloring.core.main.ui.adapter.ProductGridAdapter;
import app.ui.listener.LicenseItemSelectListener;
import app.ui.listener.LicenseMenuItemClickListener;
import app.ui.listener.LicensePurchaseClickListener;
import app.ui.listener.LicenseUpgradeClickListener;
import app.ui.listener.LicenseUpgradeCloseListener;
import app.base.AppUtils;
import app.base.TagLogger;
import app.billing.LicenseManager;
import license.model.OfferItem;
import license.ui.adapter.BaseOfferAdapter;
import license.ui.adapter.OfferItemDecoration;
import license.ui.adapter.OfferListAdapter;
import license.ui.listener.NoScrollLayoutManager;

import java.util.List;

public class PTLicenseUpgradeActivity extends LicenseUpgradeActivity {
    public static final TagLogger LOG2 =
            TagLogger.getLogger("PTLicenseUpgradeActivity");

    /**
     * Adapter that finally backs upgradeOptionsList; the callbacks below read and reset its offers
     * and selectedIndex.
     */
    public ProductGridAdapter productAdapter;
    public LinearLayout upgradeLayout;
    /**
     * The offer currently chosen, written only through setOfferItem in this class.
     */
    public OfferItem offerItem;
    public ImageView bannerView;

    /**
     * Click listener handed to productAdapter in initViews.
     */
    public final BaseOfferAdapter.OnItemClickListener selectionListener = new LicenseItemSelectListener(this);

    public static void openPopupMenu(PTLicenseUpgradeActivity activity, View view) {
        activity.showPopupMenu(view);
    }

    public static ProductGridAdapter getProductAdapter(PTLicenseUpgradeActivity activity) {
        return activity.productAdapter;
    }

    public static OfferItem getOfferItem(PTLicenseUpgradeActivity activity) {
        return activity.offerItem;
    }

    /**
     * Returns the value it just stored, so a caller can assign and use it in one expression.
     */
    public static OfferItem setOfferItem(PTLicenseUpgradeActivity activity, OfferItem offerItem) {
        activity.offerItem = offerItem;
        return offerItem;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ai;
    }

    @Override
    @DrawableRes
    public int getHeaderImageResId() {
        return R.drawable.jo;
    }

    @Override
    public String getLaunchSource() {
        return null;
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.iv_header)).setImageResource(
                getHeaderImageResId());
        loadingPriceView = findViewById(R.id.v_loading_price);
        licenseStatusView = findViewById(R.id.v_license_status);

        // The inherited offer list is set up first, with its adapter, a vertical non-scrolling
        // layout manager and a spacing decoration.
        adapter = new OfferListAdapter(this);
        adapter.listener = itemClickListener;
        adapter.setHasStableIds(true);
        upgradeOptionsList = findViewById(R.id.rv_upgrade_options);
        upgradeOptionsList.setHasFixedSize(true);
        NoScrollLayoutManager layoutManager =
                new NoScrollLayoutManager(this, this, RecyclerView.VERTICAL, false);
        upgradeOptionsList.setLayoutManager(layoutManager);
        // 10 dp converted to pixels, for example 30 px at a density of 3.
        final int space = AppUtils.dpToPx(this, 10.0F);
        OfferItemDecoration offerItemDecoration = new OfferItemDecoration(space);
        upgradeOptionsList.addItemDecoration(offerItemDecoration);
        upgradeOptionsList.setAdapter(adapter);

        upgradeLayout = findViewById(R.id.kn);
        productAdapter = new ProductGridAdapter(this);
        productAdapter.listener = selectionListener;
        productAdapter.setHasStableIds(true);
        GridLayoutManager layoutManager2 =
                new GridLayoutManager(this, 3);
        // Removing index 0 drops the spacing decoration added above when it is the only one. The
        // grid layout and product adapter then replace the vertical layout manager and the offer
        // adapter on the same list.
        upgradeOptionsList.removeItemDecorationAt(0);
        upgradeOptionsList.setLayoutManager(layoutManager2);
        upgradeOptionsList.setAdapter(productAdapter);

        ImageView closeImageView = findViewById(R.id.ch);
        closeImageView.setOnClickListener(new LicenseUpgradeCloseListener(this));
        bannerView = findViewById(R.id.cy);
        bannerView.setOnClickListener(new LicenseUpgradeClickListener(this));

        Button nextButton = findViewById(R.id.d7);
        nextButton.setOnClickListener(new LicensePurchaseClickListener(this));

        // Pro users never see the grid area or the banner.
        LicenseManager licenseManager = LicenseManager.getInstance(this);
        if (licenseManager.isLicensedPro()) {
            upgradeLayout.setVisibility(View.GONE);
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fullscreen is requested before super.onCreate builds the layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.ro);
        TitleBar.Configure configure = titleBar.getConfigure();
        // Removes the title bar shadow; configure.apply then commits the configuration.
        TitleBar.setTitleElevation(titleBar, 0.0F);
        configure.apply();
    }

    @Override
    public void showLoadingDialog() {
        // Shows the license status view and hides the price loading view, the offer list, the grid
        // area and the banner.
        loadingPriceView.setVisibility(View.GONE);
        licenseStatusView.setVisibility(View.VISIBLE);
        upgradeOptionsList.setVisibility(View.GONE);

        upgradeLayout.setVisibility(View.GONE);
        bannerView.setVisibility(View.GONE);
    }

    @Override
    public void showProLicenseUpgraded() {
        LOG2.info("==> showLicenseUpgraded");
        Toast.makeText(this, this.getString(R.string.dy), Toast.LENGTH_SHORT)
                .show();
        // Drops the offers and resets the selection before the grid is refreshed.
        productAdapter.offers = null;
        productAdapter.selectedIndex = 0;
        productAdapter.notifyDataSetChanged();
        licenseStatusView.setVisibility(View.VISIBLE);
        upgradeLayout.setVisibility(View.GONE);
        bannerView.setVisibility(View.GONE);

        // Unsubscribes from the free push channel and subscribes to the pro channel, both in the
        // background.
        ParsePush.getPushChannelsController().unsubscribeInBackground("free");
        ParsePush.subscribeInBackground("pro");
    }

    @Override
    public void showProductList(List<OfferItem> offerItems, int selectedIndex) {
        loadingPriceView.setVisibility(View.GONE);

        productAdapter.offers = offerItems;
        productAdapter.selectedIndex = selectedIndex;
        productAdapter.notifyDataSetChanged();
    }

    /**
     * The listener is attached after show() and still takes effect, because PopupMenu consults it
     * only when an item is clicked.
     */
    public final void showPopupMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view, Gravity.NO_GRAVITY);
        popupMenu.getMenuInflater().inflate(R.menu.a,
                popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new LicenseMenuItemClickListener(this));
    }

}
