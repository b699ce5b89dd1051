/*
 * An abstract screen for buying or restoring a pro license, driven by LicenseUpgradePresenter
 * through the UpgradeMvpView callbacks. onCreate sets the status bar and layout, requires a valid
 * LicenseManager, builds the title bar and offer list, then asks the presenter to load the offers
 * for getUpgradeType. The presenter then calls back to toggle the price loader and status view,
 * fill OfferListAdapter, show toasts, and show dialogs under fixed tags that matching methods
 * later dismiss by the same tag. Subclasses supply getLaunchSource and may override the layout,
 * the header image and the promotion type.
 */
package com.welvelix.license.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.base.AppUtils;
import app.base.TagLogger;
import app.mvp.registry.BindPresenter;
import app.io.file.SystemPropertyUtil;
import d.p.analytics.AnalyticsManager;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import app.resources.AppResources;
import app.billing.IabConstants;
import app.billing.LicenseManager;
import license.model.OfferItem;
import license.ui.adapter.BaseOfferAdapter;
import license.ui.adapter.OfferItemDecoration;
import license.ui.adapter.OfferListAdapter;
import license.upgrade.view.UpgradeMvpView;
import license.upgrade.view.UpgradeView;
import license.upgrade.dialog.GpServiceUnavailableDialog;
import license.upgrade.dialog.LoadPriceErrorDialog;
import license.ui.listener.CloseClickListener;
import license.ui.listener.NoScrollLayoutManager;
import license.ui.listener.TitleBarListener;
import license.ui.listener.UpgradeItemClickListener;

import java.util.ArrayList;
import java.util.List;

@BindPresenter(LicenseUpgradePresenter.class)
public abstract class LicenseUpgradeActivity extends ThemedBaseActivity<UpgradeView> implements UpgradeMvpView {
    public static final TagLogger LOG = TagLogger.getLogger("LicenseUpgradeActivity");
    public ThinkRecyclerView upgradeOptionsList;
    public View loadingPriceView;
    public OfferListAdapter adapter;
    public View licenseStatusView;

    /**
     * This is read once, while the title bar is built, to decide whether the restore button
     * appears.
     */
    public boolean isPurchased(){
        return LicenseManager.getInstance(this).isLicensedPro();
    }

    @LayoutRes
    public  int getLayoutId(){
        return R.layout.activity_license_upgrade;
    };

    @DrawableRes
    public int getHeaderImageResId(){
        return AppResources.img_vector_remove_ads;
    };

    /**
     * The default asks for every promotion type. The value is passed to the presenter in onCreate.
     */
    public LicenseUpgradePresenter.PromotionType getUpgradeType(){
        return LicenseUpgradePresenter.PromotionType.ALL;
    }

    /**
     * A null or empty source skips the launch analytics event in onCreate. The same value is
     * appended to the success event name in showProLicenseUpgraded.
     */
    public abstract String getLaunchSource();

    /**
     * This is created with the activity, before onCreate, so initViews can hand it to the adapter.
     */
    public final BaseOfferAdapter.OnItemClickListener itemClickListener = new UpgradeItemClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SystemPropertyUtil.setStatusBarColor(this.getWindow(),  ContextCompat.getColor(this,R.color.iab_color_primary));
        setContentView(getLayoutId());
        // This check runs after setContentView but before any view is wired. If the license
        // manager is not valid, creation stops with an IllegalStateException.
        if (!LicenseManager.getInstance(this).isLicenseValid()) {
            throw new IllegalStateException("ThinkLicenseController is not init");
        }
        initTitleBar();
        initViews();
        // The presenter starts only after initViews, because its callbacks use loadingPriceView,
        // licenseStatusView and adapter, which are null until then.
        getPresenter().showPayResult(getUpgradeType());

        String launchSource = getLaunchSource();
        if (!TextUtils.isEmpty(launchSource)) {
            // The event name is the constant prefix followed by the launch source.
            AnalyticsManager.getInstance().sendEvent(IabConstants.emptyValue + launchSource, null);
        }
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    /**
     * This needs setContentView to have run, since it looks up views in the inflated layout.
     */
    public void initViews() {
        final ImageView headerImageView = findViewById(R.id.iv_header);
        headerImageView.setImageResource(getHeaderImageResId());

        loadingPriceView = findViewById(R.id.v_loading_price);
        licenseStatusView = findViewById(R.id.v_license_status);

        adapter = new OfferListAdapter(this);
        adapter.listener = itemClickListener;
        adapter.setHasStableIds(true);

        upgradeOptionsList = findViewById(R.id.rv_upgrade_options);
        upgradeOptionsList.setHasFixedSize(true);
        final NoScrollLayoutManager layoutManager =
                new NoScrollLayoutManager(this, this, LinearLayoutManager.VERTICAL, false);
        upgradeOptionsList.setLayoutManager(layoutManager);
        // The 10dp gap between offers is converted to pixels for the current display before it is
        // given to the decoration.
        final int offerItemDecorationMargin = AppUtils.dpToPx(this, 10.0F);
        upgradeOptionsList.addItemDecoration(new OfferItemDecoration(offerItemDecorationMargin));
        upgradeOptionsList.setAdapter(adapter);


    }

    public void initTitleBar() {

        // The capacity is one because at most the restore button is added.
        List<TitleBar.ButtonItem> buttonItems = new ArrayList<>(1);

        TitleBar titleBar = findViewById(R.id.ro);

        final TitleBar.Configure configure = titleBar.getConfigure();
        // The restore button is added only for users who are not licensed pro. The check happens
        // once here, so a later upgrade does not remove the button while this activity lives.
        if (!isPurchased()) {
            buttonItems.add(
                    new TitleBar.ButtonItem(new TitleBar.IconSource(0),new TitleBar.TitleText(R.string.btn_restore_purchased),
                                    new TitleBarListener(this)
                    ));
        }


        configure.setButtonItems(buttonItems);
        TitleBar.setTitleElevation(titleBar, 0.0F);
        TitleBar.setTitleBgColor(titleBar, getResources().getColor(R.color.white));
        configure.setHasMoreButton(TitleBar.TitleMode.View, true);

        configure.setBackClickListener(new CloseClickListener(this));
        configure.apply();
    }

    /**
     * This switches the screen to its license status state. It hides the price loader and the
     * offer list and shows licenseStatusView; it opens no dialog.
     */
    @Override
    public void showLoadingDialog() {
        loadingPriceView.setVisibility(View.GONE);
        licenseStatusView.setVisibility(View.VISIBLE);
        upgradeOptionsList.setVisibility(View.GONE);
    }

    /**
     * After the toast, the offers are cleared and the selection is reset to 0, so the list
     * empties. The status view is shown, and a success event named after the launch source is
     * sent.
     */
    @Override
    public void showProLicenseUpgraded() {
        LOG.info("==> showProLicenseUpgraded");
        Toast.makeText(getApplicationContext(), getString(R.string.dialog_message_license_upgraded), Toast.LENGTH_SHORT).show();

        adapter.offers = null;
        adapter.selectedIndex = 0;
        adapter.notifyDataSetChanged();
        licenseStatusView.setVisibility(View.VISIBLE);
        AnalyticsManager.getInstance().sendEvent(IabConstants.successPrefix + getLaunchSource(), null);
    }

    /**
     * These empty nested subclasses give each dialog base a concrete type that the show methods
     * below instantiate.
     */
    public static class GpPriceLoadFailedDialog extends  LoadPriceErrorDialog {

    }

    public static class GpBillingUnavailableDialog extends license.upgrade.dialog.GpBillingUnavailableDialog {
    }

    public static class GpUnavailableDialog extends  GpServiceUnavailableDialog {
    }

    public static class AlreadyPurchasedDialog extends  license.upgrade.dialog.AlreadyPurchasedDialog {
    }


    /**
     * The activity serves as its own Context for the view interface.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * This shows a "loading" progress dialog for the given task id under the tag
     * "loading_for_purchase_iab_pro", which hideProgress dismisses. The two tag strings must stay
     * identical.
     */
    @Override
    public void showPriceError(String taskId) {
        Context applicationContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = applicationContext.getString(R.string.loading);
        parameter.taskId = taskId;
        ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        progressDialog.setArguments(ProgressDialogFragment.createArguments(parameter));
        progressDialog.listener = null;
        ProgressDialogFragment.ProgressListener listener = progressDialog.listener;
        if (listener != null) {
            progressDialog.listenerId = listener.getId();
        }
        progressDialog.showDialog(this, "loading_for_purchase_iab_pro");
    }

    /**
     * The string argument becomes the dialog's task id, not its text, which is always the
     * "loading" string. The tag "handling_iab_sub_purchase_query" is the one showProInvalid
     * dismisses.
     */
    @Override
    public void showErrorMessage(String errorMessage) {
        Context applicationContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = applicationContext.getString(R.string.loading);
        parameter.taskId = errorMessage;
        ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        progressDialog.setArguments(ProgressDialogFragment.createArguments(parameter));
        progressDialog.listener = null;
        ProgressDialogFragment.ProgressListener listener = progressDialog.listener;
        if (listener != null) {
            progressDialog.listenerId = listener.getId();
        }
        progressDialog.showDialog(this, "handling_iab_sub_purchase_query");
    }

    @Override
    public void showErrorToast(String errorMessage) {
        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSubsInfo(String taskId) {//加载中
        loadingPriceView.setVisibility(View.VISIBLE);
    }

    /**
     * Tagged "loading_for_restore_iab_pro", which hideLoadingDialog dismisses.
     */
    @Override
    public void showPriceText(String taskId) {//加载中
        Context applicationContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = applicationContext.getString(R.string.loading);
        parameter.taskId = taskId;
        ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        progressDialog.setArguments(ProgressDialogFragment.createArguments(parameter));
        progressDialog.listener = null;
        ProgressDialogFragment.ProgressListener listener = progressDialog.listener;
        if (listener != null) {
            progressDialog.listenerId = listener.getId();
        }
        progressDialog.showDialog(this, "loading_for_restore_iab_pro");
    }

    @Override
    public void showSubscribed(){//弹出窗口
        AlreadyPurchasedDialog alreadyPurchasedDialog = new AlreadyPurchasedDialog();
        // This tag, and the tags in the three methods below, only name each dialog instance; no
        // method here dismisses them by tag.
        alreadyPurchasedDialog.showDialog(this, "AlreadyPurchasedPlayIabLicenseDialogFragment");

    }
    @Override
    public void showPayStarted(){
        loadingPriceView.setVisibility(View.GONE);
    }
    @Override
    public void showBillingError(){
        GpUnavailableDialog gpUnavailableDialog = new GpUnavailableDialog();
        gpUnavailableDialog.showDialog(this, "GPUnavailableDialogFragment");
    }
    @Override
    public void showPriceLoadFailed(){
        GpPriceLoadFailedDialog gpPriceLoadFailedDialog = new GpPriceLoadFailedDialog();
        gpPriceLoadFailedDialog.showDialog(this, "GPPriceLaidFailedDialogFragment");
    }
    @Override
    public void showServiceUnavailable(){
        GpBillingUnavailableDialog gpBillingUnavailableDialog = new GpBillingUnavailableDialog();
        gpBillingUnavailableDialog.showDialog(this, "GPBillingUnavailableDialogFragment");
    }
    @Override
    public void hideProgress() {
        // This dismisses the dialog shown by showPriceError.
        AppUtils.dismissDialogFragment(this, "loading_for_purchase_iab_pro");
    }
    @Override
    public void showProgressUpdate() {//网络错误
        Toast.makeText(getApplicationContext(), getString(R.string.msg_network_error), Toast.LENGTH_LONG).show();
    }
    @Override
    public void showProInvalid( ) {
        // This dismisses the dialog shown by showErrorMessage; it shows no message of its own.
        AppUtils.dismissDialogFragment(this, "handling_iab_sub_purchase_query");
    }
    @Override
    public void hideLoadingDialog(){
        AppUtils.dismissDialogFragment(this, "loading_for_restore_iab_pro");
    }
    @Override
    public void showNoPurchase(){//未恢复购买
        Toast.makeText(getApplicationContext(), R.string.toast_no_pro_purchased, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void showProductList(List<OfferItem> offerList, int selectedIndex) {
        loadingPriceView.setVisibility(View.GONE);

         adapter.offers = offerList;
         adapter.selectedIndex = selectedIndex;
         adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The presenter gets the first chance at every result. Only results it reports as
        // unhandled reach the superclass.
        if (!getPresenter().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
