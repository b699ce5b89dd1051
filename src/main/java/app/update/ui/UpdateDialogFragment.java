/*
 * Builds the update prompt dialog from a VersionInfo passed in the fragment arguments. newInstance
 * only packs the arguments bundle, and onCreateDialog reads it back. It chooses button labels and
 * listeners by update mode and by whether the update is forced or skippable. It then shows either
 * a list of change descriptions or a plain title and message. For forced updates it attaches
 * DialogShowListener so the negative button is rewired after showing, and onStart recolors that
 * button.
 */
package app.update.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.welvelix.common.appupdate.UpdateController;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import d.p.b.m.dialog.ThinkDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 自动更新版本的对话框
 */
public class UpdateDialogFragment extends ThinkDialogFragment {

    /**
     * 创建对话框的参数
     *
     * @param versionInfo 要更新的版本信息
     * @return 携带版本信息的Bundle
     */
    public static Bundle newInstance(UpdateController.VersionInfo versionInfo) {
        // Returns the arguments bundle, not a fragment. It must be set as the fragment's
        // arguments, under the versionInfo key that onCreateDialog reads.
        Bundle bundle = new Bundle();
        //bundle携带要更新的信息
        bundle.putParcelable("versionInfo", versionInfo);
        return bundle;
    }

    /**
     * 创建对话框，用于显示最新更新版本的信息
     *
     * @param savedInstanceState 保存的状态
     * @return Dialog 最新版本消息提醒对话框
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //创建对话框
        Dialog dialog;
        // Missing arguments, a detached fragment or a missing VersionInfo each fall back to the
        // base class createDialog instead of failing.
        Bundle argb = getArguments();
        if (argb == null) {
            return createDialog();
        }
        if (getActivity() == null) {
            return createDialog();
        }
        UpdateController.VersionInfo versionInfo = argb.getParcelable("versionInfo");
        if (versionInfo == null) {
            return createDialog();
        }
        View view = View.inflate(getActivity(), R.layout.dialog_update, null);
        // Only DownloadBackground mode switches the label to install; every other mode keeps
        // update.
        int positiveBtn = StringIds.update;
        if (versionInfo.updateMode == UpdateController.UpdateMode.DownloadBackground) {
            positiveBtn = StringIds.install;
        }

        ThinkDialogFragment.ThinkAlertBuilder builder = new ThinkDialogFragment.ThinkAlertBuilder(getActivity());

        // 标题视图及其绑定
        builder.titleLayoutId = R.layout.dialog_title_view;
        builder.titleViewBinder = new VersionImageBinder(this, versionInfo);

        builder.setPositiveButton(positiveBtn, new VersionActionListener(this, versionInfo));
        // Forced updates get an exit button. The builder listener set here is bypassed once
        // DialogShowListener replaces the button's click handling.
        if (UpdateController.getInstance().isForceUpdate(versionInfo)) {
            //真正的强制升级
            builder.setNegativeButton(StringIds.exit, new UpdateConfirmListener(this, versionInfo));
        } else {
            // Skippable versions label the button skip and the rest not now; both share the same
            // handler.
            int negativeBtn = UpdateController.getInstance().isSkippable(versionInfo) ? StringIds.skip : StringIds.not_now;
            builder.setNegativeButton(negativeBtn, new UpdateConfirmListener2(this, versionInfo));
        }

        // A null or zero-length descriptions array takes the plain title and message branch below.
        boolean hasDescription = versionInfo.descriptions != null && versionInfo.descriptions.length > 0;
        if (hasDescription) {
            //显示详细更新内容
            final String[] from = {"ItemMessage"};
            final int[] to = {R.id.tv_list_item_update_content};
            ListView versionsListView = (ListView) view.findViewById(R.id.lv_update);
            ArrayList<Map<String, String>> rawLists = new ArrayList<>();
            for (String description : versionInfo.descriptions) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("ItemMessage", description);
                rawLists.add(map);
            }
            SimpleAdapter adapter = new SimpleAdapter(getActivity(), rawLists, R.layout.dialog_update_item, from, to);
            // The binder fills each row's text view from the ItemMessage value of its map.
            adapter.setViewBinder(new VersionListBinder(this));
            versionsListView.setAdapter(adapter);
            // In both branches an empty title falls back to update_title_with_version formatted
            // with versionName.
            TextView titleView = (TextView) view.findViewById(R.id.tv_title);

            // Title
            if (TextUtils.isEmpty(versionInfo.title)) {
                titleView.setText(getString(StringIds.update_title_with_version, versionInfo.versionName));
            } else {
                titleView.setText(versionInfo.title);
            }
            builder.customView = view;
        } else {
            String title = TextUtils.isEmpty(versionInfo.title) ?
                    getString(StringIds.update_title_with_version, versionInfo.versionName) :
                    versionInfo.title;
            String message = getString(StringIds.dialog_message_update_new_version);
            builder.title = title;
            builder.message = message;
        }

        dialog = builder.create();
        // The show listener is set before the dialog is shown, so onShow runs on its first
        // display.
        if (UpdateController.getInstance().isForceUpdate(versionInfo)) {
            //强制升级时接管取消按钮的点击
            dialog.setOnShowListener(new DialogShowListener(this, (AlertDialog) dialog, versionInfo));
        }
        return dialog;
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, so the negative button exists by the time it is
        // recolored below.
        super.onStart();

        // Use the quaternary text color for the negative button.
        Context context = getContext();
        // getContext is null when the fragment is detached, and the color change is then skipped.
        if (context != null) {
            AlertDialog dialog = (AlertDialog) getDialog();
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                    ContextCompat.getColor(context, R.color.th_text_quaternary));
        }
    }
}
