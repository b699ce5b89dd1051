/*
 * Dispatches taps on the misc info debug list by item id. The actions edit the fresh-install
 * version code or the launch count, switch or save the distribution channel, or copy the
 * advertising ID or push instance token to the clipboard. The version-code and launch-count
 * dialogs save their own results, while the channel actions write preferences here and reload the
 * items directly.
 */
package app.ui.developer.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.rennonix.paintist.main.ui.activity.developer.MiscInfoDebugActivity;

import app.drawables.ThinkListItem;
import app.util2.AppPrefs;
import app.util2.ChannelManager;

public class MiscInfoItemClickListener implements ThinkListItem.OnItemClickListener {

    public final MiscInfoDebugActivity activity;

    public MiscInfoItemClickListener(MiscInfoDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, int id) {
        switch (id) {
            case 10: {
                // Falls back to 0 when nothing is stored. The dialog receives the value as a long
                // under "version_code".
                long freshInstallVersionCode = AppPrefs.prefs.getLong(activity, "fresh_install_version_code", 0);

                MiscInfoDebugActivity.VersionCodeDialog dialog = new MiscInfoDebugActivity.VersionCodeDialog();
                Bundle args = new Bundle();
                args.putLong("version_code", freshInstallVersionCode);
                dialog.setArguments(args);
                dialog.showDialog(activity, "UpdateVersionCodeDialogFragment");
                break;
            }
            case 1: {
                MiscInfoDebugActivity.LaunchCountDialog dialog = new MiscInfoDebugActivity.LaunchCountDialog();
                dialog.show(activity.getSupportFragmentManager(), "LaunchCountDialogFragment");
                break;
            }
            case 2: {
                ChannelManager.Channel oldChannel = ChannelManager.loadChannel(activity.getApplicationContext());
                // Flips between two channels: the channel named in the comparison becomes Global,
                // and every other channel, Global included, becomes the named one.
                ChannelManager.Channel newChannel = (oldChannel == ChannelManager.Channel.NineApps) ? ChannelManager.Channel.Global : ChannelManager.Channel.NineApps;
                // The channel id and the promotion source label are both written from the same new
                // channel so they match.
                AppPrefs.prefs.putInt(activity, "channel_id", newChannel.id);
                AppPrefs.setPromotionSource(activity, newChannel.label);
                MiscInfoDebugActivity.reloadInfoItems(activity);
                break;
            }
            case 3: {
                ChannelManager.saveChannel(activity);
                MiscInfoDebugActivity.reloadInfoItems(activity);
                break;
            }
            case 7: {
                // The pending value is the advertising ID stored by AdvertisingIdRunnable. If it
                // is null or empty, the tap does nothing and shows no message.
                if (!TextUtils.isEmpty(MiscInfoDebugActivity.getPendingValue(activity))) {
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText(null, MiscInfoDebugActivity.getPendingValue(activity)));
                    Toast.makeText(activity, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 9: {
                // Unlike item 7, a missing token here is reported with a toast.
                String instanceToken = MiscInfoDebugActivity.getStoredValue(activity);
                if (!TextUtils.isEmpty(instanceToken)) {
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText(null, instanceToken));
                    Toast.makeText(activity, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(activity, "PushInstanceToken is not found", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
