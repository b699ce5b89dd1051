package app.ad.listener;

import app.ad.nativead.NativeAdData;

public interface AdCallbackListener extends BaseAdListener {

    void onNativeAdData(NativeAdData nativeAdData);
    // click
    void onAdClicked();
}
