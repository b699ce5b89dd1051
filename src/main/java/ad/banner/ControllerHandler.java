/*
 * Main-thread handler that calls the loader's loadAd on message 0, so a delayed load can be posted
 * as an empty message; other message codes are ignored.
 */
package ad.banner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ControllerHandler extends Handler {
    public final AdUnitLoader controller;

    public ControllerHandler(AdUnitLoader ctrl, Looper mainLooper) {
        super(mainLooper);
        controller = ctrl;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            controller.loadAd();
        }
    }
}
