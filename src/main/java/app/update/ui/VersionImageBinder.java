/*
 * After the dialog's custom view is inflated, finds the iv_indicate_image ImageView and asks
 * UpdateController's callback to load the version's imageUrl into it. If the URL is empty or no
 * callback is set, the ImageView is left untouched.
 */
package app.update.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import d.p.b.m.dialog.ThinkDialogFragment;

import com.welvelix.common.appupdate.UpdateController;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public class VersionImageBinder implements ThinkDialogFragment.ThinkAlertBuilder.CustomViewCallback {

    public final UpdateController.VersionInfo versionInfo;

    public VersionImageBinder(UpdateDialogFragment fragment, UpdateController.VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    @Override
    public void onInflated(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_indicate_image);
        if (!TextUtils.isEmpty(versionInfo.imageUrl)) {
            UpdateController controller = UpdateController.getInstance();
            String imageUrl = versionInfo.imageUrl;
            UpdateController.Callback callback = controller.callback;
            // The callback is read fresh from the singleton on each inflation, not captured in the
            // constructor.
            if (callback != null) {
                callback.displayImage(imageUrl, imageView);
            }
        }
    }
}
