/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.mixfull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.ViewUtil;

/** Shows a native or banner line item's view full screen, with a close button; closing tells the listener. */
public class MixFullAdActivity extends Activity {
    public static View pendingView;
    public static boolean pendingBackPress;
    public static MixFullAdCloseListener pendingListener;

    public MixFullAdCloseListener listener;
    public boolean backPressEnable;

    public interface MixFullAdCloseListener {
        void onClose();
    }

    public static void showNative(Context context, View adView, ILineItem lineItem, boolean backPressEnable,
                                  MixFullAdCloseListener listener) {
        show(context, adView, backPressEnable, listener);
    }

    public static void showBanner(Context context, View adView, ILineItem lineItem, boolean backPressEnable,
                                  MixFullAdCloseListener listener) {
        show(context, adView, backPressEnable, listener);
    }

    private static void show(Context context, View adView, boolean backPressEnable, MixFullAdCloseListener listener) {
        pendingView = adView;
        pendingBackPress = backPressEnable;
        pendingListener = listener;
        Intent intent = new Intent(context, MixFullAdActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = pendingListener;
        backPressEnable = pendingBackPress;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        View adView = pendingView;
        pendingView = null;
        pendingListener = null;
        if (adView != null) {
            ViewUtil.removeFromParent(adView);
            root.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        TextView close = new TextView(this);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setTextSize(24);
        close.setPadding(32, 32, 32, 32);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        if (backPressEnable) super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) listener.onClose();
    }
}
