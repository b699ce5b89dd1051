/*
 * Builds a developer screen of four lists whose rows show app state read from AppPrefs, the
 * remote-config controller and Firebase, with toggles and tappable rows for changing it.
 * buildInfoList and buildDebugList each make a fresh item list and a new adapter from current
 * values. Calling them again through refreshInfoList or refreshDebugList therefore redraws the
 * rows after a setting changes. All rows share one click listener and one toggle listener, and
 * each row's numeric id tells them apart. The nested dialog fragments collect input and hand it to
 * separate listener classes, and the needsRefresh flag makes onResume and onDestroy run a
 * permission check.
 */
package com.rennonix.paintist.main.ui.activity.developer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import app.util2.AppInfo;
import app.util2.AppPrefs;
import app.util2.PermissionHelper;
import app.ui.developer.listener.DeveloperCloseListener;
import app.ui.developer.listener.DeveloperItemClickListener;
import app.ui.developer.listener.DeveloperTimeDialogClickListener;
import app.ui.developer.listener.DeveloperToggleListener;
import app.ui.developer.listener.FakeRegionOkClickListener;
import app.ui.developer.listener.NoOpDialogClickListener;
import app.ui.developer.listener.RandomNumberDialogClickListener;
import app.remote.config.AppRemoteConfigController;
import app.remote.config.RemoteConfigManager;
import d.p.b.m.dialog.ThinkDialogFragment;
import app.common.base.ui.thinklist.TextListItem;
import app.drawables.KeyValueItem;
import app.common.base.ui.thinklist.BaseListItem;
import app.common.base.ui.thinklist.ListItemAdapter;
import app.drawables.ThinkListItem;
import app.drawables.ToggleItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeveloperActivity extends CBBaseActivity {

    /**
     * These single instances serve every row in all four lists. Each is built with this activity,
     * so its handlers can call back into it, for example through the static refresh methods below.
     */
    public ThinkListItem.OnItemClickListener itemClickListener = new DeveloperItemClickListener(this);
    public ToggleItem.ToggleClickListener toggleListener = new DeveloperToggleListener(this);

    /**
     * This flag is set through setNeedsRefresh. While it is true, onResume and onDestroy run
     * PermissionHelper.checkActivityPermission. It starts false, so the check does not run until
     * something sets it.
     */
    public boolean needsRefresh = false;

    /**
     * These static entry points each rebuild one list with a new adapter built from current
     * values. Code that holds only the activity reference can use them to refresh the rows after
     * changing a setting.
     */
    public static void refreshInfoList(DeveloperActivity activity) {
        activity.buildInfoList();
    }

    public static void refreshDebugList(DeveloperActivity activity) {
        activity.buildDebugList();
    }

    /**
     * It returns the value it stored, so a caller can set the flag and use the result in one
     * expression.
     */
    public static boolean setNeedsRefresh(DeveloperActivity activity, boolean needsRefresh) {
        activity.needsRefresh = needsRefresh;
        return needsRefresh;
    }

    /**
     * This is a two-choice list dialog: choice id 0 is labelled reset to show ads and id 1 set to
     * current. DeveloperTimeDialogClickListener receives this fragment and acts on the chosen id.
     */
    public static class InstallTimeDialog extends ThinkDialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            List<ChoiceItem> choiceItemList = new ArrayList<>();
            choiceItemList.add(new ChoiceItem(0, "Reset to Show Ads"));
            choiceItemList.add(new ChoiceItem(1, "Set to Current"));

            ThinkAlertBuilder thinkAlertBuilder = new ThinkAlertBuilder(getActivity());
            thinkAlertBuilder.title = "Change Install Time";
            DeveloperTimeDialogClickListener clickListener = new DeveloperTimeDialogClickListener(this);
            thinkAlertBuilder.choiceItems = choiceItemList;
            thinkAlertBuilder.choiceListener = clickListener;
            return thinkAlertBuilder.create();
        }
    }

    public static class RandomNumberDialog extends ThinkDialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Without a host activity there is no context to build the picker, and without
            // arguments there is no starting value, so the base fragment's plain dialog is
            // returned instead.
            if (getActivity() == null || getArguments() == null) {
                return createDialog();
            }

            FrameLayout frameLayout = new FrameLayout(getActivity());

            NumberPicker numberPicker = new NumberPicker(getActivity());
            // The range is 0 to 99 with wrapping off, so scrolling stops at either end instead of
            // jumping from 99 back to 0.
            numberPicker.setMaxValue(99);
            numberPicker.setMinValue(0);
            numberPicker.setWrapSelectorWheel(false);

            // The starting value is read from the fragment arguments, and a missing key gives 0.
            // Because wrapping is off, NumberPicker clamps a value outside 0 to 99 to the nearest
            // end.
            int currentNumber = getArguments().getInt("currentNumber");
            numberPicker.setValue(currentNumber);

            // The picker sits in a FrameLayout, centred horizontally at its natural width rather
            // than stretched across the dialog.
            FrameLayout.LayoutParams numberPickerParams = new FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            numberPickerParams.gravity = Gravity.CENTER_HORIZONTAL;
            numberPicker.setLayoutParams(numberPickerParams);
            frameLayout.addView(numberPicker);

            ThinkAlertBuilder builder = new ThinkAlertBuilder(getActivity());
            builder.title = "User Random Number";
            builder.customView = frameLayout;
            builder.setNegativeButton(R.string.bb, null);
            // The listener receives the picker itself, so it can read the chosen value when the
            // positive button is tapped.
            builder.setPositiveButton(R.string.n8, new RandomNumberDialogClickListener(this, numberPicker));
            return builder.create();
        }

    }

    /**
     * This dialog takes a country code as text. regionInput is kept in a field and exposed through
     * getRegionInput, so FakeRegionOkClickListener can read what was typed.
     */
    public static class FakeRegionDialog extends ThinkDialogFragment<DeveloperActivity> {

        public MaterialEditText regionInput;

        public static MaterialEditText getRegionInput(FakeRegionDialog dialog) {
            return dialog.regionInput;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // With no context the input view cannot be created, so the base plain dialog is
            // returned and regionInput stays null.
            if (getContext() == null) {
                return createDialog();
            }

            regionInput = new MaterialEditText(getContext());
            regionInput.setMetTextColor(ContextCompat.getColor(getContext(), R.color.h4));
            regionInput.setFloatingLabel(2);
            regionInput.setHint("Country Code");
            regionInput.setFloatingLabelText(null);
            regionInput.setSingleLine(true);

            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The horizontal margins come from R.dimen.jc and the vertical ones from R.dimen.jd,
            // each applied on both sides.
            linearLayout.setMargins(getResources().getDimensionPixelSize(R.dimen.jc), getResources().getDimensionPixelSize(R.dimen.jd),
                    getResources().getDimensionPixelSize(R.dimen.jc), getResources().getDimensionPixelSize(R.dimen.jd));
            regionInput.setLayoutParams(linearLayout);

            ThinkAlertBuilder builder = new ThinkAlertBuilder(getActivity());
            builder.title = "Fake Region";
            builder.customView = regionInput;
            // The positive button is registered here so that it exists. Its click handling is
            // replaced in onResume.
            builder.setPositiveButton(R.string.lb, new NoOpDialogClickListener(this));
            return builder.create();
        }

        @Override
        public void onResume() {
            super.onResume();

            // An AlertDialog's buttons exist only once it is shown, which is why this runs in
            // onResume and not in onCreateDialog. Setting the button's own click listener bypasses
            // the dialog's default handling, which would dismiss it after the click, so
            // FakeRegionOkClickListener decides when to close.
            AlertDialog alertDialog = (AlertDialog) getDialog();
            Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            okButton.setOnClickListener(new FakeRegionOkClickListener(this));
        }
    }

    /**
     * This inflates the layout and sets up the title bar with a back handler. It then fills the
     * info and debug lists and gives the two remaining lists one row each.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a7);

        TitleBar titleBar = findViewById(R.id.ro);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle(TitleBar.TitleMode.View, "Developer");
        titleBarConfigure
                .setBackClickListener(new DeveloperCloseListener(this));
        titleBarConfigure.apply();

        buildInfoList();

        buildDebugList();

        List<BaseListItem> thinkItems = new ArrayList<>();
        // Id 202 differs from every id used in the other lists, so the shared itemClickListener
        // can tell this row apart.
        ThinkListItem promotionItem = new TextListItem(this, 202,
                "View Promotion AppWall");
        promotionItem.setThinkItemClickListener(itemClickListener);
        thinkItems.add(promotionItem);
        ThinkList thinkList = findViewById(R.id.rt);
        ListItemAdapter adapter = new ListItemAdapter(thinkItems);
        thinkList.setAdapter(adapter);

        // The local list and adapter variables are reused for the fourth list. The first adapter
        // keeps the list it was built with, so this new ArrayList does not change it.
        thinkItems = new ArrayList<>();
        promotionItem = new TextListItem(this, 301,
                "");
        promotionItem.setThinkItemClickListener(itemClickListener);
        thinkItems.add(promotionItem);
        thinkList = findViewById(R.id.rw);
        adapter = new ListItemAdapter(thinkItems);
        thinkList.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // This is the same check as in onResume, run before super.onDestroy if the flag is still
        // set on the way out.
        if (needsRefresh) {
            PermissionHelper.checkActivityPermission(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh){
            PermissionHelper.checkActivityPermission(this);
        }

    }

    /**
     * This rebuilds the info list in R.id.rx from current stored values. Each call makes new items
     * and a new adapter rather than updating the old ones.
     */
    @SuppressLint("SimpleDateFormat")
    public final void buildInfoList() {
        List<BaseListItem> thinkItems = new ArrayList<>();

        // Build Time shows a fixed timestamp constant, not the current time, formatted in
        // Locale.US as year-month-day hour:minute:second.
        String buildTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(1587728126628L));
        thinkItems.add(new KeyValueItem(this, 0, "Build Time", buildTime));

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The install time is read from AppPrefs as epoch milliseconds and formatted with the same
        // pattern.
        Date installTime = new Date(AppPrefs.getInstallTime(this));
        TextListItem installTimeItem = new TextListItem(this, 1, "Install Time");
        installTimeItem.setValue(simpleDateFormat.format(installTime));
        installTimeItem.setThinkItemClickListener(itemClickListener);
        thinkItems.add(installTimeItem);

        TextListItem userRandomNumber = new TextListItem(this, 2, "User Random Number");
        userRandomNumber.setValue(String.valueOf(AppPrefs.getUserRandomNumber(this)));
        userRandomNumber.setThinkItemClickListener(itemClickListener);
        thinkItems.add(userRandomNumber);

        TextListItem serverTime = new TextListItem(this, 3, "Make Server Time To Yesterday");
        // This formatter has no explicit locale, hence the SuppressLint on the method, and it
        // shows only the date part of the stored server time.
        serverTime.setValue(new SimpleDateFormat("yyyy-MM-dd").format(new Date(
                                    AppPrefs.getCurrentObtainServerTime(this))));
        serverTime.setThinkItemClickListener(itemClickListener);
        thinkItems.add(serverTime);

        KeyValueItem deepLink = new KeyValueItem(this, 4, "Deep Link",
                AppPrefs.prefs.getString(this, "deep_link_source_id", ""));
        thinkItems.add(deepLink);

        TextListItem miscInfoItem = new TextListItem(this, 5, "Misc Infos");
        miscInfoItem.setThinkItemClickListener(itemClickListener);
        thinkItems.add(miscInfoItem);

        // Rows appear in the order they are added, not by id: this toggle with id 7 comes before
        // the version row with id 6.
        ToggleItem enableTestSwitchItem = new ToggleItem(this, 7,
                "Enable Remote Config Test",
                AppRemoteConfigController.getInstance().isTestEnabled(this));
        enableTestSwitchItem.setToggleButtonClickListener(toggleListener);
        thinkItems.add(enableTestSwitchItem);

        TextListItem remoteConfigVersionIdItem = new TextListItem(this, 6,
                "Remote Config Version ID");
        RemoteConfigManager remoteConfigController = AppRemoteConfigController.getInstance();
        String versionId;
        // When the controller is not ready, a warning is logged and versionId stays null.
        // String.valueOf then shows the text null in the row.
        if (!remoteConfigController.isReady()) {
            RemoteConfigManager.LOG.warn("getVersionId. RemoteConfigController is not ready, return default");
            versionId = null;
        } else {
            versionId = remoteConfigController.source.getVersion();
        }
        remoteConfigVersionIdItem.setValue(
                String.valueOf(versionId));
        remoteConfigVersionIdItem.setThinkItemClickListener(itemClickListener);
        thinkItems.add(remoteConfigVersionIdItem);

        ToggleItem enableForceRefreshSwitchItem = new ToggleItem(this, 8,
                "Remote Config Force Refresh",
                AppRemoteConfigController.getInstance().isForceRefreshEnabled(this));
        enableForceRefreshSwitchItem.setToggleButtonClickListener(toggleListener);
        thinkItems.add(enableForceRefreshSwitchItem);

        ThinkList firstThinkList = findViewById(R.id.rx);
        ListItemAdapter firstThinkListAdapter = new ListItemAdapter(thinkItems);

        ThinkListItem fireBaseInstanceIdItem = new TextListItem(this, 9,
                "Firebase Instance ID（Tap to Copy)");
        // The instance id is shown as the row's comment text rather than as its value.
        fireBaseInstanceIdItem.setComment(FirebaseInstanceId.getInstance().getId());
        fireBaseInstanceIdItem.setThinkItemClickListener(itemClickListener);
        thinkItems.add(fireBaseInstanceIdItem);

        firstThinkList.setAdapter(firstThinkListAdapter);
    }

    /**
     * This rebuilds the debug list in R.id.ru with ids 101 to 111. The toggles start from the
     * current stored flags, so after a handler saves a change, refreshDebugList shows it.
     */
    public final void buildDebugList() {
        List<BaseListItem> thinkItems = new ArrayList<>();

        ToggleItem enableDebugLogItem = new ToggleItem(this, 101,
                "Enable Debug Log", AppPrefs.isDebugEnabled(this));
        enableDebugLogItem.setToggleButtonClickListener(toggleListener);
        thinkItems.add(enableDebugLogItem);

        ToggleItem enableDebugModeItem = new ToggleItem(this, 102,
                "Enable Debug Mode", AppPrefs.isDebugModeEnabled(this));
        enableDebugModeItem.setToggleButtonClickListener(toggleListener);
        thinkItems.add(enableDebugModeItem);

        ToggleItem enableTipNoAdsModeItem = new ToggleItem(this, 103,
                "Enable Tips No Ads", AppPrefs.isDebugNoTipAdsEnabled(this));
        enableTipNoAdsModeItem.setToggleButtonClickListener(toggleListener);
        thinkItems.add(enableTipNoAdsModeItem);

        ToggleItem enableColorFillIgnoreAreaItem = new ToggleItem(this, 104,
                "Color Fill Ignore Area", AppPrefs.prefs.getBoolean(this, "color_fill_ignore_area", false));
        enableColorFillIgnoreAreaItem.setToggleButtonClickListener(toggleListener);
        thinkItems.add(enableColorFillIgnoreAreaItem);

        ToggleItem useFakeRegionModeItem = new ToggleItem(this, 105,
                "Use Fake Region", !TextUtils.isEmpty(AppPrefs.getFakeRegion(this)));
        useFakeRegionModeItem.setComment(AppInfo.getUserId(this));
        useFakeRegionModeItem.setToggleButtonClickListener(toggleListener);
        thinkItems.add(useFakeRegionModeItem);

        ThinkListItem clearGlideCacheItem = new TextListItem(this, 106,
                "Clear Glide Cache");
        clearGlideCacheItem.setThinkItemClickListener(itemClickListener);
        thinkItems.add(clearGlideCacheItem);

        ThinkListItem clearTagCacheItem = new TextListItem(this, 107,
                "Clear All Tag Cache");
        clearTagCacheItem.setThinkItemClickListener(itemClickListener);
        thinkItems.add(clearTagCacheItem);

        ToggleItem stagingServiceItem = new ToggleItem(this, 108,
                "Use Staging Server", AppPrefs.isUseStagingServer(this));
        stagingServiceItem.setToggleButtonClickListener(toggleListener);
        thinkItems.add(stagingServiceItem);

        ThinkListItem crashItem = new TextListItem(this, 109,
                "Make a Crash");
        crashItem.setThinkItemClickListener(itemClickListener);
        thinkItems.add(crashItem);

        // Row 110 is added only on API 23 and above. On older devices the list holds one row
        // fewer, and the ids jump from 109 to 111.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ThinkListItem openSystemUsageSettingItem = new TextListItem(this, 110,
                    "Open System Usage Setting");
            openSystemUsageSettingItem.setThinkItemClickListener(itemClickListener);
            thinkItems.add(openSystemUsageSettingItem);
        }

        ThinkListItem openNotificationSettingItem = new TextListItem(this, 111,
                "Open Notification Access Setting");
        openNotificationSettingItem.setThinkItemClickListener(itemClickListener);
        thinkItems.add(openNotificationSettingItem);

        ThinkList secondThinkList = findViewById(R.id.ru);
        ListItemAdapter secondThinkListAdapter = new ListItemAdapter(thinkItems);
        secondThinkList.setAdapter(secondThinkListAdapter);
    }

}
