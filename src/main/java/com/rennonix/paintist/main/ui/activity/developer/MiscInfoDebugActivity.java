/*
 * Shows a list of install and device facts, and some rows can be tapped through one shared click
 * listener. loadInfoItems builds a new item list and adapter on each call, and reloadInfoItems
 * lets listener classes call it again after changing a value. The advertising id row is created
 * without a value. A runnable is then started in the background with the activity, and it can
 * reach that row through getAdvertisingIdItem. Two nested dialogs edit the launch count and the
 * fresh-install version code, passing their input to separate listener classes.
 */
package com.rennonix.paintist.main.ui.activity.developer;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import app.util2.AppInfo;
import app.util2.AppPrefs;
import app.util2.ChannelManager;
import d.o.a.a.a.device.DeviceUtil;
import app.base.TagLogger;
import app.log.LogHelper;
import app.ui.developer.listener.AdvertisingIdRunnable;
import app.ui.developer.listener.LaunchCountDialogClickListener;
import app.ui.developer.listener.MiscInfoCloseListener;
import app.ui.developer.listener.MiscInfoItemClickListener;
import app.ui.developer.listener.VersionCodeDialogShowListener;
import d.p.b.m.dialog.ThinkDialogFragment;
import app.common.base.ui.thinklist.TextListItem;
import app.drawables.KeyValueItem;
import app.common.base.ui.thinklist.BaseListItem;
import app.common.base.ui.thinklist.ListItemAdapter;
import app.drawables.ThinkListItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MiscInfoDebugActivity extends CBBaseActivity {
    public static final TagLogger logger = TagLogger.getLogger(TagLogger.decrypt(""));

    /**
     * One listener instance serves every tappable row, and the rows are told apart by their
     * numeric ids, such as 1, 10, 2, 3, 7 and 8.
     */
    public ThinkListItem.OnItemClickListener clickListener = new MiscInfoItemClickListener(this);

    /**
     * Listener classes read and write these fields through the static accessors below.
     * advertisingIdItem is replaced on every loadInfoItems call, so its accessor returns the row
     * of the latest list.
     */
    public String pendingValue;
    public String storedValue;
    public TextListItem advertisingIdItem;

    public static String getPendingValue(MiscInfoDebugActivity activity) {
        return activity.pendingValue;
    }

    public static TextListItem getAdvertisingIdItem(MiscInfoDebugActivity activity) {
        return activity.advertisingIdItem;
    }

    public static void reloadInfoItems(MiscInfoDebugActivity activity) {
        activity.loadInfoItems();
    }

    public static String getStoredValue(MiscInfoDebugActivity activity) {
        return activity.storedValue;
    }

    public static String setPendingValue(MiscInfoDebugActivity activity, String pendingValue) {
        activity.pendingValue = pendingValue;
        return pendingValue;
    }

    /**
     * Choice 0 means reset to 0 and choice 1 means increase. LaunchCountDialogClickListener
     * applies the chosen id.
     */
    public static class LaunchCountDialog extends ThinkDialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            List<ChoiceItem> choiceItemList = new ArrayList<>();
            choiceItemList.add(new ChoiceItem(0, "Reset to 0"));
            choiceItemList.add(new ChoiceItem(1, "Increase"));

            ThinkAlertBuilder thinkAlertBuilder = new ThinkAlertBuilder(getActivity());
            thinkAlertBuilder.title = "Launch Count";
            LaunchCountDialogClickListener clickListener = new LaunchCountDialogClickListener(this);
            thinkAlertBuilder.choiceItems = choiceItemList;
            thinkAlertBuilder.choiceListener = clickListener;
            return thinkAlertBuilder.create();
        }
    }

    public static class VersionCodeDialog extends ThinkDialogFragment<MiscInfoDebugActivity> {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The current value comes from the version_code argument and prefills the field. A
            // missing key yields 0.
            long freshInstallVersionCode = getArguments().getLong("version_code");

            MaterialEditText versionCodeInput = new MaterialEditText(getActivity());
            versionCodeInput.setMetTextColor(ContextCompat.getColor(getActivity(), R.color.h4));
            versionCodeInput.setFloatingLabel(2);
            versionCodeInput.setHint("Version Code");
            versionCodeInput.setText(String.valueOf(freshInstallVersionCode));
            versionCodeInput.setFloatingLabelText(null);
            versionCodeInput.setSingleLine(true);

            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setMargins(getResources().getDimensionPixelSize(R.dimen.jc), getResources().getDimensionPixelSize(R.dimen.jd),
                    getResources().getDimensionPixelSize(R.dimen.jc), getResources().getDimensionPixelSize(R.dimen.jd));
            versionCodeInput.setLayoutParams(linearLayout);
            // The number input type limits the keyboard to digits.
            versionCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);

            ThinkAlertBuilder builder = new ThinkAlertBuilder(getActivity());
            builder.title = "Update Version Code";
            builder.customView = versionCodeInput;
            // No click listener is set here. The show listener receives the dialog and the input
            // so it can work with the buttons, which exist only after the dialog is shown.
            builder.setPositiveButton(R.string.lb, null);
            AlertDialog alertDialog = builder.create();

            alertDialog.setOnShowListener(new VersionCodeDialogShowListener(this,
                    alertDialog, versionCodeInput));
            return alertDialog;
        }

    }

    /**
     * This rebuilds the list in R.id.rx with fresh items and a fresh adapter on each call. It
     * reads values from AppPrefs, ChannelManager and the package manager.
     */
    public final void loadInfoItems() {
        List<BaseListItem> thinkItems = new LinkedList<>();
        AppInfo.isDebugBuild();
        thinkItems.add(new KeyValueItem(this, 0, "Build Type", "Release"));

        String androidId = DeviceUtil.getAndroidId(this);
        thinkItems.add(new KeyValueItem(this, 0, "Android Id", androidId));

        TextListItem launchCountItem = new TextListItem(
                this, 1, "Launch Count");
        launchCountItem.setValue("" + AppPrefs.getLaunchTimes(this));
        launchCountItem.setThinkItemClickListener(clickListener);
        thinkItems.add(launchCountItem);

        TextListItem versionCodeItem = new TextListItem(
                this, 10, "Fresh Install Version Code");
        // If fresh_install_version_code is not stored, the row shows 0.
        versionCodeItem.setValue(String.valueOf(AppPrefs.prefs.getInt(this, "fresh_install_version_code", 0)));
        versionCodeItem.setThinkItemClickListener(clickListener);
        thinkItems.add(versionCodeItem);

        TextListItem channelItem = new TextListItem(
                this, 2, "Initial Channel");
        // Initial Channel comes from the channel loaded for this context and Build Channel from
        // the default one, so the two rows can differ.
        channelItem.setValue(ChannelManager.loadChannel(this).label);
        channelItem.setThinkItemClickListener(clickListener);
        thinkItems.add(channelItem);

        TextListItem channelItemBuild = new TextListItem(
                this, 3, "Build Channel");
        channelItemBuild.setValue(ChannelManager.getDefaultChannel().label);
        channelItemBuild.setThinkItemClickListener(clickListener);
        thinkItems.add(channelItemBuild);

        advertisingIdItem = new TextListItem(this, 7, "Google Advertising Id");
        advertisingIdItem.setThinkItemClickListener(clickListener);
        thinkItems.add(advertisingIdItem);

        // AsyncTask.execute runs the runnable on the shared serial background executor, so the
        // list is shown before the advertising id is known.
        AsyncTask.execute(new AdvertisingIdRunnable(this));

        TextListItem installSourceItem = new TextListItem(this, 8, "BatteryDrainApp Installer");
        // getInstallerPackageName returns null when no installer is recorded, for example for an
        // install from a file, and that case is shown as unknown.
        String installerString = getPackageManager().getInstallerPackageName(getPackageName());
        LogHelper.log("app installer: ", installerString, logger);
        installSourceItem.setValue(installerString != null ? installerString : "unknown");
        installSourceItem.setThinkItemClickListener(clickListener);
        thinkItems.add(installSourceItem);

        TextListItem promotionSourceItem = new TextListItem(
                this, 41, "Promotion Source");
        // If no promotion_source is stored, the default is null, and that null is passed straight
        // to the row.
        String promotionSource = AppPrefs.prefs.getString(this, "promotion_source", null);
        promotionSourceItem.setValue(promotionSource);
        thinkItems.add(promotionSourceItem);

        ThinkList firstThinkList = findViewById(R.id.rx);
        ListItemAdapter firstThinkListAdapter = new ListItemAdapter(thinkItems);
        firstThinkList.setAdapter(firstThinkListAdapter);
    }

    /**
     * This sets the layout and the title bar with a back handler, then fills the list once. Later
     * refreshes go through reloadInfoItems.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ae);

        TitleBar titleBar = findViewById(R.id.ro);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle(TitleBar.TitleMode.View, "BatteryDrainApp Misc Info");
        titleBarConfigure
                .setBackClickListener(new MiscInfoCloseListener(this));
        titleBarConfigure.apply();

        loadInfoItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
