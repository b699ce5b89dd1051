/*
 * Deferred toast display posted by NativeAdBase.showToast. It rechecks the context and the toast
 * when it runs, and does nothing if either is null.
 */
package ad.model;

import android.widget.Toast;

public class ToastShowTask implements Runnable {

    public final NativeAdBase nativeAd;

    public ToastShowTask(NativeAdBase nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void run() {
        if (nativeAd.mContext == null || nativeAd.mToast == null) {
            return;
        }
        nativeAd.mToast.show();
    }
}
