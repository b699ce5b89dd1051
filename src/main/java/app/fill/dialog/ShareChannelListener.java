package app.fill.dialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import d.p.analytics.AnalyticsManager;
import app.io.file.SystemPropertyUtil;
import app.share.ImageShareTask;

import java.io.File;

public class ShareChannelListener implements ImageShareTask.ShareCallback {
    public final ColorFillDialog fragment;

    public ShareChannelListener(ColorFillDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinished(String channel, String filePath) {
        Activity activity = this.fragment.getActivity();
        // A detached fragment has no activity to launch from or to show a toast in, so the result
        // is dropped.
        if (activity == null) {
            return;
        }
        // Maps the channel name to a branch: 0 wechat, 1 qq, 2 weibo, 3 system chooser
        int channelIndex = -1;
        // Matches on hashCode first and confirms each case with equals, so only the exact four
        // strings select a branch ("qq" gives 1). An unknown channel keeps -1 and falls through to
        // the default case, doing nothing; a null channel would throw here.
        switch (channel.hashCode()) {
            case -1039745817:
                if (channel.equals("normal")) {
                    channelIndex = 3;
                }
                break;
            case -791770330:
                if (channel.equals("wechat")) {
                    channelIndex = 0;
                }
                break;
            case 3616:
                if (channel.equals("qq")) {
                    channelIndex = 1;
                }
                break;
            case 113011944:
                if (channel.equals("weibo")) {
                    channelIndex = 2;
                }
                break;
            default:
                break;
        }
        switch (channelIndex) {
            case 0:
                // A non-null launch intent is taken to mean the target package is installed.
                // Without one, a toast replaces the send.
                if (activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm") != null) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    // The direct-app branches build their Uri through SystemPropertyUtil, as
                    // the chooser branch does, and add a read grant.
                    intent.putExtra("android.intent.extra.STREAM", SystemPropertyUtil.getUriForFile(activity, new File(filePath)));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // setPackage sends the intent to that one app instead of letting the system
                    // choose, and the fragment starts it.
                    intent.setPackage("com.tencent.mm");
                    this.fragment.startActivity(intent);
                    AnalyticsManager.getInstance().sendEvent("share_to_sns", AnalyticsManager.EventParams.wrapValue("wechat"));
                } else {
                    // Each missing-app branch shows its own string resource: qg, qa or qh.
                    Toast.makeText(activity, activity.getString(R.string.qg), Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
                if (activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq") != null) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.STREAM", SystemPropertyUtil.getUriForFile(activity, new File(filePath)));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setPackage("com.tencent.mobileqq");
                    this.fragment.startActivity(intent);
                    AnalyticsManager.getInstance().sendEvent("share_to_sns", AnalyticsManager.EventParams.wrapValue("qq"));
                } else {
                    Toast.makeText(activity, activity.getString(R.string.qa), Toast.LENGTH_SHORT).show();
                }
                return;
            case 2:
                if (activity.getPackageManager().getLaunchIntentForPackage("com.sina.weibo") != null) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.STREAM", SystemPropertyUtil.getUriForFile(activity, new File(filePath)));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setPackage("com.sina.weibo");
                    this.fragment.startActivity(intent);
                    AnalyticsManager.getInstance().sendEvent("share_to_sns", AnalyticsManager.EventParams.wrapValue("weibo"));
                } else {
                    Toast.makeText(activity, activity.getString(R.string.qh), Toast.LENGTH_SHORT).show();
                }
                return;
            // The chooser is titled with R.string.ns and started from the activity, not the
            // fragment. The analytics value here is "others" rather than "normal".
            case 3: {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.STREAM", SystemPropertyUtil.getUriForFile(activity, new File(filePath)));
                activity.startActivity(Intent.createChooser(intent, this.fragment.getString(R.string.ns)));
                AnalyticsManager.getInstance().sendEvent("share_to_sns", AnalyticsManager.EventParams.wrapValue("others"));
                return;
            }
            // Reached only when channelIndex is still -1.
            default:
                return;
        }
    }
}
