/*
 * Click handler placed on the forced-update negative button. It forwards the fragment and version
 * info held by its DialogShowListener to UpdateController.onNegativeButtonClick.
 */
package app.update.ui;

import android.view.View;

import com.welvelix.common.appupdate.UpdateController;

/*
 *
 * 强制升级时取消按钮的监听器
 */
public class SkipClickListener implements View.OnClickListener {
    public final DialogShowListener dialogHolder;

    public SkipClickListener(DialogShowListener dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View v) {
        UpdateController.getInstance().onNegativeButtonClick(dialogHolder.fragment, dialogHolder.versionInfo);
    }
}
